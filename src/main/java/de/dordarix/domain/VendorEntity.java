package de.dordarix.domain;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

/**
 * Поставщик.
 *
 */
public class VendorEntity {
    
    /**
     * Интерфейс для получения характеристик поставщика.
     *
     */
    public interface Mixin {
        
        /**
         * Every default method delegates to getVendorEntity(), so an implementing class supplies
         * only that one method.
         */
        default int getVendorId() {
            return getVendorEntity().getId();
        }
        
        default Optional<String> getVendorName() {
            return getVendorEntity().getName();
        }
        
        default Optional<String> getVendorDescription() {
            return getVendorEntity().getDescription();
        }
        
        default Optional<String> getVendorUrl() {
            return getVendorEntity().getUrl();
        }
        
        default Optional<Path> getVendorLogoPath() {
            return getVendorEntity().getLogoPath();
        }
        
        VendorEntity getVendorEntity();
        
    }
    
    
    /**
     * Билдер поставщика.
     *
     */
    public static class Builder {
        
        private final int id;
        private String name;
        private String description;
        private String url;
        private Path logoPath;
        
        /**
         * Конструктор.
         * 
         * @param id ид
         */
        public Builder(int id) {
            // The id is taken as is, with no range check, so 0 and negative values are accepted.
            this.id = id;
        }

        /**
         * Устанавливает наименование производителя.
         * 
         * @param name наименование
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр name равен null
         */
        public Builder name(String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        /**
         * Устанавливает описание поставщика.
         * 
         * @param desc описание
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр desc равен null
         */
        public Builder description(String desc) {
            this.description = Objects.requireNonNull(desc);
            return this;
        }

        /**
         * Устанавливает url поставщика.
         * 
         * @param url url
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр url равен null
         */
        public Builder url(String url) {
            // The url is kept as a plain string, and its format is not checked.
            this.url = Objects.requireNonNull(url);
            return this;
        }
        
        /**
         * Устанавливает путь к логотипу.
         * 
         * @param path путь к логотипу
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр path равен null
         */
        public Builder logoPath(Path path) {
            this.logoPath = Objects.requireNonNull(path);
            return this;
        }
        
        /**
         * Создает поставщика.
         * 
         * @return поставщик
         */
        public VendorEntity build() {
            return new VendorEntity(this);
        }
    }
    
    private final int id;
    private final String name;
    private final String description;
    private final String url;
    private final Path logoPath;
    
    /**
     * Конструктор.
     * 
     * @param builder билдер
     */
    private VendorEntity(Builder builder) {
        // Only the id is required. Fields that were never set stay null, and the getters turn them
        // into empty Optionals.
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.url = builder.url;
        this.logoPath = builder.logoPath;
    }

    /**
     * Возвращает ид поставщика.
     * 
     * @return ид поставщика
     */
    public int getId() {
        return id;
    }

    /**
     * Получает наименование поставщика.
     * 
     * @return наименование поставщика
     */
    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }

    /**
     * Возвращает описание поставщика.
     * 
     * @return описание поставщика
     */
    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    /**
     * Возвращает url адрес.
     * 
     * @return url адрес
     */
    public Optional<String> getUrl() {
        return Optional.ofNullable(url);
    }

    /**
     * Возвращает путь к логотипу поставщика.
     * 
     * @return путь к логотипу поставщика
     */
    public Optional<Path> getLogoPath() {
        return Optional.ofNullable(logoPath);
    }

    @Override
    public int hashCode() {
        // Identity is the class plus the numeric id. Name, url and logo are ignored, so two
        // vendors with id 42 are equal whatever their names.
        return Objects.hash(getClass(), id);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (Objects.nonNull(obj) && Objects.equals(getClass(), obj.getClass())) {
            final var other = (VendorEntity) obj;
            return id == other.id;
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format(
            "%s!%h@%h{id=%d}", 
            getClass().getSimpleName(),
            System.identityHashCode(this),
            hashCode(), 
            id
        );
    }    
    
}
