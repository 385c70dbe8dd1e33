package de.dordarix.domain;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Сущность варианта исполнения устройства.
 *
 */
public class VariantEntity {
    
    /**
     * Внутренний интерфейс назначения значения.
     *
     */
    public interface Mixin {
        
        /**
         * Every default method delegates to getVariantEntity(), so an implementing class supplies
         * only that one method.
         */
        default String getVariantId() {
            return getVariantEntity().getId();
        }
        
        default Optional<String> getVariantName() {
            return getVariantEntity().getName();
        }
        
        default Optional<String> getVariantDescription() {
            return getVariantEntity().getDescription();
        }
        
        default Optional<Path> getVariantSymbolPath() {
            return getVariantEntity().getSymbolPath();
        }
        
        default Optional<Path> getVariantLogoPath() {
            return getVariantEntity().getLogoPath();
        }
        
        default boolean isVariantHaveConnection() {
            return getVariantEntity().hasConnection();
        }
        
        default Optional<Connection> getVariantConnection() {
            return getVariantEntity().getConnection();
        }
        
        VariantEntity getVariantEntity();
    }
    
    
    /**
     * Жила.
     *
     */
    public static class Wire {
        
        /**
         * Функция.
         *
         */
        public enum Function {
            /**
             * getValue() holds the notation that findFunction matches. It differs from the
             * constant name for L_PLUS ("L+"), L_MINUS ("L-"), C_Q ("C/Q") and OTHER ("Other").
             */
            NC("NC"),
            L_PLUS("L+"),
            L_MINUS("L-"),
            P24("P24"),
            N24("N24"),
            C_Q("C/Q"),
            OTHER("Other");
            
            private final String value;
            
            Function(String value) {
                this.value = Objects.requireNonNull(value);
            }
            
            public String getValue() {
                return value;
            }
        }
        
        
        /**
         * Цвет жилы в формате Web-цвета.
         *
         */
        public enum Color {
            /**
             * The first argument is a #RRGGBB web color. The second is an i18n key in the same
             * "i18n|" form as the domain error messages, not display text.
             */
            BK("#000000", "i18n|domain.color.bk"),
            BN("#A52A2A", "i18n|domain.color.bn"),
            RD("#FF0000", "i18n|domain.color.rd"),
            OG("#FFA500", "i18n|domain.color.og"),
            YE("#FFFF00", "i18n|domain.color.ye"),
            GN("#008000", "i18n|domain.color.gn"),
            BU("#0000FF", "i18n|domain.color.bu"),
            VT("#EE82EE", "i18n|domain.color.vt"),
            GY("#808080", "i18n|domain.color.gy"),
            WH("#FFFFFF", "i18n|domain.color.wh"),
            PK("#FFC0CB", "i18n|domain.color.pk"),
            GD("#FFD700", "i18n|domain.color.gd"),
            TQ("#40E0D0", "i18n|domain.color.tq"),
            SR("#C0C0C0", "i18n|domain.color.sr");
            
            private final String value;
            private final String message;
            
            /**
             * Конструирует цвет.
             * 
             * @param value значение
             * @param message сообщение
             */
            Color(String value, String message) {
                this.value = Objects.requireNonNull(value);
                this.message = Objects.requireNonNull(message);
            }
            
            public String getValue() {
                return value;
            }
            
            public String getMessage() {
                return message;
            }
        }
        
        /**
         * Поиск функции по ее значению.
         * 
         * @param value значение
         * @return функция
         */
        public static Optional<Function> findFunction(String value) {
            // Matches the wire notation exactly and case-sensitively. For example, "C/Q" gives
            // C_Q, while "c/q" or an unknown string give empty. Null also gives empty, since
            // equals(null) is false.
            return Arrays.stream(Function.values()).filter(it -> it.getValue().equals(value)).findFirst();
        }


        /**
         * Билдер жилы.
         *
         */
        public static class Builder {
            
            private final int number;
            private final Function function;
            private final Color color;
            
            private String description;
            
            /**
             * Конструктор.
             * 
             * @param number номер
             * @param function функция
             * @param color цвет
             * @throws java.lang.NullPointerException параметры function или color равны null
             */
            public Builder(int number, Function function, Color color) {
                // The number is not range-checked, and it is the only field wire equality uses.
                this.number = number;
                this.function = Objects.requireNonNull(function);
                this.color = Objects.requireNonNull(color);
            }

            /**
             * Устанавливает описание жилы.
             * 
             * @param description описание
             * @return ссылка на текущий объект
             * @throws java.lang.NullPointerException параметр description равен null
             */
            public Builder description(String description) {
                this.description = Objects.requireNonNull(description);
                return this;
            }

            /**
             * Создает жилу.
             * 
             * @return жила
             */
            public Wire build() {
                return new Wire(this);
            }

        }
        
        private final int number;
        private final Function function;
        private final Color color;
        private final String description;

        /**
         * Конструктор.
         * 
         * @param builder билдер
         */
        private Wire(Builder builder) {
            number = builder.number;
            function = builder.function;
            color = builder.color;
            description = builder.description;
        }
        
        /**
         * Возвращает номер жилы.
         * 
         * @return номер жилы
         */
        public int getNumber() {
            return number;
        }

        /**
         * Возвращает функцию жилы.
         * 
         * @return функция жилы
         */
        public Function getFunction() {
            return function;
        }

        /**
         * Возвращает цвет жилы.
         * 
         * @return цвет жилы
         */
        public Color getColor() {
            return color;
        }

        /**
         * Возвращает описание жилы.
         * 
         * @return описание жилы
         */
        public Optional<String> getDescription() {
            return Optional.ofNullable(description);
        }
        
        /**
         * Equality and hash use the number only, so two wires with the same number but different
         * function or color are equal.
         */
        @Override
        public int hashCode() {
            return Objects.hash(getClass(), number);
        }
        
        @Override
        public boolean equals(Object obj) {
            if (Objects.nonNull(obj) && Objects.equals(getClass(), obj.getClass())) {
                final var other = (Wire) obj;
                return number == other.number;
            }
    
            return false;
        }

        @Override
        public String toString() {
            return String.format(
                "%s!%h@%h{number=%d,function=%s,color=%s}", 
                getClass().getSimpleName(),
                System.identityHashCode(this),
                hashCode(), 
                number, 
                function, 
                color
            );
        }
        
    }
    
    
    /**
     * Коннектор.
     *
     */
    public static class Connection implements Iterable<Wire> {
        
        /**
         * Тип коннектора.
         *
         */
        public enum Type {
            M5,
            M8,
            M12_4,
            M12_5,
            OTHER,
            CABLE
        }
        
        
        /**
         * Билдер коннектора.
         *
         */
        public static class Builder {
            
            private final Type type;
            private String description;
            private Path symbolPath;
            
            /**
             * Конструктор.
             * 
             * @param type тип коннектора
             * @throws java.lang.NullPointerException параметр type равен null
             */
            public Builder(Type type) {
                this.type = Objects.requireNonNull(type);
            }

            /**
             * Устанавливает описание коннектора.
             * 
             * @param description описание
             * @return ссылка на текущий объект
             * @throws java.lang.NullPointerException параметр description равен null
             */
            public Builder description(String description) {
                this.description = Objects.requireNonNull(description);
                return this;
            }

            /**
             * Устанавливает путь к файлу изображения коннектора.
             * 
             * @param symbolPath путь к файлу изображения
             * @return ссылка на текущий объект
             * @throws java.lang.NullPointerException параметр symbolPath равен null
             */
            public Builder symbolPath(Path symbolPath) {
                this.symbolPath = Objects.requireNonNull(symbolPath);
                return this;
            }
            
            /**
             * Создает коннектор.
             * 
             * @return коннектор
             */
            public Connection build() {
                return new Connection(this);
            }
        }
        
        private final Type type;
        private final String description;
        private final Path symbolPath;
        /**
         * This list is the only part of a connector that can change after build. Wires are added
         * through addWire, kept in insertion order and kept when duplicated. hashCode and equals
         * use the type alone, so adding wires changes neither.
         */
        private final List<Wire> wires = new ArrayList<>();
        
        /**
         * Конструктор.
         * 
         * @param builder билдер
         */
        private Connection(Builder builder) {
            type = builder.type;
            description = builder.description;
            symbolPath = builder.symbolPath;
        }
        
    
        /**
         * Возвращает тип коннектора.
         * 
         * @return тип коннектора
         */
        public Type getType() {
            return type;
        }

        /**
         * Возвращает описание коннектора.
         * 
         * @return описание коннектора
         */
        public Optional<String> getDescription() {
            return Optional.ofNullable(description);
        }

        /**
         * Возвращает путь к файлу изображения коннектора.
         * 
         * @return  путь к файлу изображения
         */
        public Optional<Path> getSymbolPath() {
            return Optional.ofNullable(symbolPath);
        }
        
        /**
         * Добавляет жилу в коннектор.
         * 
         * @param wire жила
         * @return ссылка на текущий объект
         */
        public Connection addWire(Wire wire) {
            // Duplicates are kept, so two wires with number 1 both stay in the list. Returning
            // this allows chained calls.
            wires.add(wire);
            return this;
        }

        @Override
        public Iterator<Wire> iterator() {
            return wires.iterator();
        }
        
        @Override
        public int hashCode() {
            // Two connectors of the same type are equal even when their wires, description or
            // symbol differ.
            return Objects.hash(getClass(), type);
        }
        
        @Override
        public boolean equals(Object obj) {
            if (Objects.nonNull(obj) && Objects.equals(getClass(), obj.getClass())) {
                final var other = (Connection) obj;
                return Objects.equals(type, other.type);
            }
            
            return false;
        }

        @Override
        public String toString() {
            // The wires are printed through List.toString, so each wire appears in brackets in its
            // own toString form.
            return String.format(
                "%s!%h@%h{type=%s,wires=%s}", 
                getClass().getSimpleName(),
                System.identityHashCode(this),
                hashCode(), 
                type, 
                wires
            );
        }
        
    }
    
    /**
     * Билдер варианта исполнения устройства.
     *
     */
    public static class Builder {
        
        private final String id;
        private String name;
        private String description;
        private Path symbolPath;
        private Path logoPath;
        private Connection connection;
        
        /**
         * Конструктор.
         * 
         * @param id идентификатор варианта исполнения устройства
         * @throws java.lang.NullPointerException параметр id равен null
         */
        public Builder(String id) {
            this.id = Objects.requireNonNull(id);
        }
        
        /**
         * Устанавливает наименование варианта исполнения устройства.
         * 
         * @param name наименование варианта исполнения устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр name равен null
         */
        public Builder name(String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        /**
         * Устанавливает описание варианта исполнения устройства.
         * 
         * @param description описание варианта исполнения устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр description равен null
         */
        public Builder description(String description) {
            this.description = Objects.requireNonNull(description);
            return this;
        }

        /**
         * Устанавливает путь к файлу со схемой устройства.
         * 
         * @param symbolPath путь к файлу со схемой устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр symbolPath равен null
         */
        public Builder symbolPath(Path symbolPath) {
            this.symbolPath = Objects.requireNonNull(symbolPath);
            return this;
        }
        
        /**
         * Устанавливает путь к файлу с логотипом устройства.
         * 
         * @param logoPath путь к файлу с логотипом устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр logoPath равен null
         */
        public Builder logoPath(Path logoPath) {
            this.logoPath = Objects.requireNonNull(logoPath);
            return this;
        }
        
        /**
         * Устанавливает коннектор варианта исполнения устройства.
         * 
         * @param connection коннектор варианта исполнения устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр connection равен null
         */
        public Builder connection(Connection connection) {
            // The connector is stored by reference, so wires added to it later show up through
            // this variant.
            this.connection = Objects.requireNonNull(connection);
            return this;
        }
        
        /**
         * Создает вариант исполнения устройства.
         * 
         * @return вариант исполнения устройства
         */
        public VariantEntity build() {
            return new VariantEntity(this);
        }
    }
    
    private final String id;
    private final String name;
    private final String description;
    private final Path symbolPath;
    private final Path logoPath;
    private final Connection connection;
    
    /**
     * Конструктор.
     * 
     * @param builder билдер
     */
    private VariantEntity(Builder builder) {
        id = builder.id;
        name = builder.name;
        description = builder.description;
        symbolPath = builder.symbolPath;
        logoPath = builder.logoPath;
        // Only the id is mandatory. Optional fields that were never set stay null, and the getters
        // turn them into empty Optionals.
        connection = builder.connection;
    }

    /**
     * Возвращает идентификатор варианта исполнения устройства.
     * @return идентификатор варианта исполнения устройства
     */
    public String getId() {
        return id;
    }

    /**
     * Возвращает наименование варианта исполнения устройства.
     * @return наименование варианта исполнения устройства
     */
    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }

    /**
     * Возвращает описание варианта исполнения устройства.
     * @return описание варианта исполнения устройства
     */
    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    /**
     * Возвращает путь к файлу со схемой устройства.
     * @return путь к файлу со схемой устройства
     */
    public Optional<Path> getSymbolPath() {
        return Optional.ofNullable(symbolPath);
    }
    
    /**
     * Возвращает путь к файлу с логотипом устройства.
     * @return путь к файлу с логотипом устройства
     */
    public Optional<Path> getLogoPath() {
        return Optional.ofNullable(logoPath);
    }

    /**
     * Проверяет наличие коннектора.
     * 
     * @return true, если имеется
     */
    public boolean hasConnection() {
        // This matches getConnection().isPresent().
        return Objects.nonNull(connection);
    }
    
    /**
     * Возвращает коннектор.
     * 
     * @return коннектор
     */
    public Optional<Connection> getConnection() {
        return Optional.ofNullable(connection);
    }
    
    @Override
    public int hashCode() {
        // Equality rests on the class and the id only, so the name, paths and connector are
        // ignored.
        return Objects.hash(getClass(), id);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (Objects.nonNull(obj) && Objects.equals(getClass(), obj.getClass())) {
            final var other = (VariantEntity) obj;
            return Objects.equals(id, other.id);
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format(
            "%s!%h@%h{id=%s}", 
            getClass().getSimpleName(),
            System.identityHashCode(this),
            hashCode(), id
        );
    }
    
}
