package de.dordarix.domain;

import de.dordarix.domain.data.RecordItem;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Сущность переменной устройства.
 *
 */
public class VariableEntity implements ValueSlot.Mixin, Iterable<VariableEntity> {
    
    /**
     * Внутренний интерфейс назначения значения.
     *
     */
    public interface Mixin extends ValueSlot.Mixin, Iterable<VariableEntity> {
        
        /**
         * Every default method delegates to getVariableEntity(), so an implementing class supplies
         * only that one method.
         */
        default String getVariableId() {
            return getVariableEntity().getId();
        }
        
        default int getVariableIsduIndex() {
            return getVariableEntity().getIsduIndex();
        }
        
        default int getVariableIsduSubindex() {
            return getVariableEntity().getIsduSubindex();
        }
        
        default boolean isWritableVariable() {
            return getVariableEntity().isWritable();
        }
        
        default boolean isReadableVariable() {
            return getVariableEntity().isReadable();
        }
        
        default AccessRights getVariableAccessRights() {
            return getVariableEntity().getAccessRights();
        }
        
        default boolean isDynamicVariable() {
            return getVariableEntity().isDynamic();
        }
        
        default boolean isVariableModifiesOther() {
            return getVariableEntity().isModifiesOther();
        }
        
        default boolean isVariableExcludedFromDs() {
            return getVariableEntity().isExcludedFromDs();
        }
        
        default boolean isVariableHaveAttributes(Attributes... attributes) {
            return getVariableEntity().hasAttributes(attributes);
        }
        
        default Collection<Attributes> getVariableAttributes() {
            return getVariableEntity().getAttributes();
        }
        
        default String getVariableDefaultValue() {
            return getVariableEntity().getDefaultValue();
        }
        
        default ValueSlot getVariableDefaultSlot() {
            return getVariableEntity().getDefaultSlot();
        }
        
        default VariableEntity getVariableRoot() {
            return getVariableEntity().getRoot();
        }
        
        default Optional<VariableEntity> getVariableParent() {
            return getVariableEntity().getParent();
        }
        
        default Optional<String> getVariableName() {
            return getVariableEntity().getName();
        }
        
        default Optional<String> getVariableDescription() {
            return getVariableEntity().getDescription();
        }
        
        default boolean isVariableHaveSubitems() {
            return getVariableEntity().hasSubitems();
        }
        
        default int getVariableSubitemsSize() {
            return getVariableEntity().getSubitemsSize();
        }
        
        default boolean isVariableSubitemExist(int subindex) {
            return getVariableEntity().isSubitemExist(subindex);
        }
        
        default Optional<VariableEntity> getVariableSubitem(int subindex) {
            return getVariableEntity().getSubitem(subindex);
        }
        
        /**
         * Iteration covers the entity's subitems, not the entity itself.
         */
        @Override
        default Iterator<VariableEntity> iterator() {
            return getVariableEntity().iterator();
        }
        
        @Override
        default ValueSlot getValueSlot() {
            return getVariableEntity().getValueSlot();
        }
        
        VariableEntity getVariableEntity();
        
    }
    
    
    /**
     * Билдер переменной устройства.
     *
     */
    public static class Builder {
        
        private final String id;
        private final int isduIndex;
        private final int isduSubindex;
        private final AccessRights accessRights;
        private final boolean isDynamic;
        private final boolean isModifiesOther;
        private final boolean isExcludedFromDs;
        private final ValueSlot defaultSlot;
        private final ValueSlot valueSlot;
        
        /**
         * The EnumSet keeps attributes in declaration order and rejects null elements.
         */
        private final Set<Attributes> attributes = EnumSet.noneOf(Attributes.class);
        private final Set<Builder> subBuilders = new HashSet<>();
        
        private String name;
        private String description;
        
        /**
         * Конструктор.
         * 
         * @param id идентификатор
         * @param isduIndex индекс ISDU
         * @param accessRights права доступа
         * @param isDynamic признак динамической переменной
         * @param isModifiesOther признак влияния на другие переменные
         * @param isExcludedFromDs признак исключения переменной из Data Storage
         * @param converter конвертер значения
         * @throws java.lang.NullPointerException параметры id или accessRights равны null
         * @throws IllegalArgumentException параметр isduIndex имеет недопустимое значение
         */
        public Builder(
            String id, 
            int isduIndex, 
            AccessRights accessRights, 
            boolean isDynamic, 
            boolean isModifiesOther, 
            boolean isExcludedFromDs, 
            ValueConverter converter
        ) {
            // Subindex and bit offset default to 0, and subindex 0 is the only one that can take
            // subitems.
            this(id, isduIndex, 0, accessRights, isDynamic, isModifiesOther, isExcludedFromDs, converter);
        }
        
        /**
         * Конструктор.
         * 
         * @param id идентификатор
         * @param isduIndex индекс ISDU
         * @param isduSubindex подиндекс ISDU
         * @param accessRights права доступа
         * @param isDynamic признак динамической переменной
         * @param isModifiesOther признак влияния на другие переменные
         * @param isExcludedFromDs признак исключения переменной из Data Storage
         * @param converter конвертер значения
         * @throws java.lang.NullPointerException параметры id или accessRights равны null
         * @throws IllegalArgumentException параметры isduIndex или isduSubindex имеют недопустимое значение
         */
        public Builder(
            String id, 
            int isduIndex, 
            int isduSubindex, 
            AccessRights accessRights, 
            boolean isDynamic, 
            boolean isModifiesOther, 
            boolean isExcludedFromDs, 
            ValueConverter converter
        ) {
            // The bit offset defaults to 0.
            this(id, isduIndex, isduSubindex, 0, accessRights, isDynamic, isModifiesOther, isExcludedFromDs, converter);
        }
        
        /**
         * Конструктор.
         * 
         * @param id идентификатор
         * @param isduIndex индекс ISDU
         * @param isduSubindex подиндекс ISDU
         * @param bitOffset битовое смещение
         * @param accessRights права доступа
         * @param isDynamic признак динамической переменной
         * @param isModifiesOther признак влияния на другие переменные
         * @param isExcludedFromDs признак исключения переменной из Data Storage
         * @param converter конвертер значения
         * @throws java.lang.NullPointerException параметры id или accessRights равны null
         * @throws IllegalArgumentException параметры isduIndex или isduSubindex имеют недопустимое значение
         */
        public Builder(
            String id, 
            int isduIndex, 
            int isduSubindex, 
            int bitOffset, 
            AccessRights accessRights, 
            boolean isDynamic, 
            boolean isModifiesOther, 
            boolean isExcludedFromDs, 
            ValueConverter converter
        ) {
            // Ranges are checked before the null checks, so an out-of-range index is reported even
            // when id is null as well. The message is an i18n key followed by pipe-separated
            // arguments, so index 70000 yields "i18n|domain.index|70000|0|65535".
            if (isduIndex < 0 || isduIndex > 65535) {
                throw new IllegalArgumentException(
                    String.format("i18n|domain.index|%d|%d|%d", isduIndex, 0, 65535)
                );
            }
            
            if (isduSubindex < 0 || isduSubindex > 255) {
                throw new IllegalArgumentException(
                    String.format("i18n|domain.subindex.illegal|%d|%d|%d", isduSubindex, 0, 255)
                );
            }
            
            this.id = Objects.requireNonNull(id);
            this.isduIndex = isduIndex;
            this.isduSubindex = isduSubindex;
            this.accessRights = Objects.requireNonNull(accessRights);
            this.isDynamic = isDynamic;
            this.isModifiesOther = isModifiesOther;
            this.isExcludedFromDs = isExcludedFromDs;
            // Current and default values get slots from two separate calls with the same subindex,
            // bit offset and converter. build() then attaches each child's data items to both of
            // them in parallel.
            valueSlot = ValueSlot.from(isduSubindex, bitOffset, converter);
            defaultSlot = ValueSlot.from(isduSubindex, bitOffset, converter);
            
            // The attributes mirror the flags, and the entity answers isDynamic and similar
            // queries from this set. READWRITEABLE is added only alongside both READABLE and
            // WRITEABLE, so RW yields all three while RO or WO yield one each.
            if (accessRights.isReadable()) {
                attributes.add(Attributes.READABLE);
            }
            
            if (accessRights.isWritable()) {
                attributes.add(Attributes.WRITEABLE);
            }
            
            if (accessRights.isReadable() && accessRights.isWritable()) {
                attributes.add(Attributes.READWRITEABLE);
            }
            
            if (isDynamic) {
                attributes.add(Attributes.DYNAMIC);
            }
            
            if (isModifiesOther) {
                attributes.add(Attributes.MODIFIES_OTHER);
            }
            
            if (isExcludedFromDs) {
                attributes.add(Attributes.EXCLUDED_FROM_DS);
            }
        }

        /**
         * Добавляет переменную устройства в составную переменную.
         * 
         * @param subitemBuilder билдер подпеременной устройства
         * @return ссылка на текущий объект
         * @throws java.lang.NullPointerException параметр subitemBuilder равен null
         * @throws IllegalArgumentException нарушение бизнес-правил
         */
        public Builder subitem(Builder subitemBuilder) {
            // A variable addressed by a nonzero subindex cannot hold subitems. Only a variable
            // with subindex 0 may be composite.
            if (isduSubindex != 0) {
                throw new IllegalArgumentException(String.format("i18n|domain.composite|%s", id));
            }
            
            // The parent's rights decide compatibility. RW takes children with any rights, RO
            // takes only RO children and WO takes only WO children. For example, an RO parent
            // rejects an RW child, while an RW parent accepts an RO child.
            if (accessRights.isNotCompatible(subitemBuilder.accessRights)) {
                throw new IllegalArgumentException(
                   String.format("i18n|domain.rights|%s|%s|%s", subitemBuilder.id, subitemBuilder.accessRights, accessRights)
                );
            }
            
            // Flags may only narrow downward. A child may be dynamic, modify other variables or be
            // excluded from Data Storage only if the parent is too. A parent with the flag set may
            // still hold children without it.
            if (!isDynamic && subitemBuilder.isDynamic) {
                throw new IllegalArgumentException(String.format("i18n|domain.consistent|%s|dynamic|false|true", id));
            }
            
            if (!isModifiesOther && subitemBuilder.isModifiesOther) {
                throw new IllegalArgumentException(
                    String.format("i18n|domain.consistent|%s|modifiesOtherVariables|false|true", id)
                );
            }
            
            if (!isExcludedFromDs && subitemBuilder.isExcludedFromDs) {
                throw new IllegalArgumentException(
                    String.format("i18n|domain.consistent|%s|excludedFromDataStorage|false|true", id)
                );
            }
            
            // Builder keeps identity equality, so adding the same builder twice keeps one entry,
            // while two distinct builders with equal ids both stay. The checks above use the
            // child's state at this call and are not repeated in build().
            subBuilders.add(subitemBuilder);
            return this;
        }

        /**
         * Устанавливает наименование переменной.
         * По-умолчанию наименование не задано.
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
         * Устанавливает описание переменной.
         * По-умолчанию описание не задано.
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
         * Создает экземпляр переменной устройства.
         * 
         * @return экземпляр переменной устройства
         */
        public VariableEntity build() {
            // A top-level build has no parent, so getParent() is empty and getRoot() returns the
            // entity itself. Each call creates new entities from the same builder.
            return build(null);
        }

        /**
         * Создает экземпляр переменной устройства.
         * 
         * @param parent родитель переменной устройства
         * @return переменная устройства
         */
        private VariableEntity build(VariableEntity parent) {
            // The entity is created before its children so that each child receives it as its
            // parent.
            final var entity = new VariableEntity(this, parent);
            
            // HashSet iteration order is unspecified, so children are attached in no fixed order.
            for (var subBuilder : subBuilders) {
                // Building is recursive, so a child with subindex 0 and its own sub-builders
                // becomes composite too. Both casts below need this entity's default and current
                // data items to be RecordItem, otherwise a ClassCastException is thrown. The
                // default item collects the child's default item, and the current item collects
                // the child's current item.
                final var subitem = subBuilder.build(entity);
                ((RecordItem) entity.defaultSlot.getDataItem()).addSubitem(subitem.defaultSlot.getDataItem());
                ((RecordItem) entity.getDataItem()).addSubitem(subitem.getDataItem());
                // Children are keyed by isduSubindex. Of two children with the same subindex, only
                // the one built later stays in the map, and HashSet order decides which one that
                // is.
                entity.subitems.put(subitem.isduSubindex, subitem);
            }
            
            return entity;
        }

    }
    
    /**
     * Атрибуты переменной устройства.
     *
     */
    public enum Attributes {
        /**
         * These are set by the builder from the access rights and flags.
         */
        READABLE,
        WRITEABLE,
        READWRITEABLE,
        DYNAMIC,
        EXCLUDED_FROM_DS,
        MODIFIES_OTHER,
    }
    
    /**
     * Права доступа.
     *
     */
    public enum AccessRights {
        
        RO {
            @Override
            public boolean isWritable() {
                return false;
            }
            
            @Override
            public boolean isReadable() {
                return true;
            }
            
            @Override
            public boolean isNotCompatible(AccessRights other) {
                // Null counts as incompatible for every constant.
                return Objects.isNull(other) || !other.equals(RO);
            }
        },
        WO {
            @Override
            public boolean isWritable() {
                return true;    
            }
            
            @Override
            public boolean isReadable() {
                return false;
            }

            @Override
            public boolean isNotCompatible(AccessRights other) {
                return Objects.isNull(other) || !other.equals(WO);
            }
        },
        RW {
            @Override
            public boolean isWritable() {
                return true;
            }
            
            @Override
            public boolean isReadable() {
                return true;
            }
            
            @Override
            public boolean isNotCompatible(AccessRights other) {
                // RW accepts children with any non-null rights.
                return Objects.isNull(other);
            }
        };
        
        /**
         * Возвращает false, если переменная только для чтения.
         * 
         * @return false, если переменная только для чтения
         */
        public abstract boolean isWritable();
        
        /**
         * Возвращает false, если переменная только для записи.
         * 
         * @return false, если переменная только для записи
         */
        public abstract boolean isReadable();
        
        /**
         * Проверяет совместимость прав доступа подпеременной
         * с родительской.
         * 
         * @param other права доступа
         * @return true, если не совместимы
         */
        public abstract boolean isNotCompatible(AccessRights other);
    }
    
    private final String id;
    private final int isduIndex;
    private final int isduSubindex;
    private final AccessRights accessRights;
    private final Set<Attributes> attributes;
    private final ValueSlot defaultSlot;
    private final ValueSlot valueSlot;
    private final String name;
    private final String description;
    private final VariableEntity parent;
    private final Map<Integer, VariableEntity> subitems = new HashMap<>();
    
    /**
     * Конструирует по билдеру.
     * 
     * @param builder билдер
     * @param parent родитель
     */
    private VariableEntity(Builder builder, VariableEntity parent) {
        id = builder.id;
        isduIndex = builder.isduIndex;
        isduSubindex = builder.isduSubindex;
        accessRights = builder.accessRights;
        // Copying detaches the entity from later changes to the builder, and the unmodifiable view
        // blocks changes through getAttributes(). Because the builder's set is an EnumSet, copyOf
        // works even when it is empty.
        attributes = Collections.unmodifiableSet(EnumSet.copyOf(builder.attributes));
        valueSlot = builder.valueSlot;
        defaultSlot = builder.defaultSlot;
        name = builder.name;
        description = builder.description;
        this.parent = parent;
    }
    
    public String getId() {
        return id;
    }

    public int getIsduIndex() {
        return isduIndex;
    }

    public int getIsduSubindex() {
        return isduSubindex;
    }
    
    public boolean isWritable() {
        return accessRights.isWritable();
    }
    
    public boolean isReadable() {
        return accessRights.isReadable();
    }
    
    public AccessRights getAccessRights() {
        return accessRights;
    }

    public boolean isDynamic() {
        return attributes.contains(Attributes.DYNAMIC);
    }
    
    public boolean isModifiesOther() {
        return attributes.contains(Attributes.MODIFIES_OTHER);
    }
    
    public boolean isExcludedFromDs() {
        return attributes.contains(Attributes.EXCLUDED_FROM_DS);
    }
    
    public boolean hasAttributes(Attributes... attributes) {
        // Asking for no attributes gives true. One attribute is looked up directly, and a null one
        // gives false. Several attributes are copied into an EnumSet, which throws
        // NullPointerException on a null element.
        if (attributes.length == 0) {
            return true;
        }
        
        if (attributes.length == 1) {
            return this.attributes.contains(attributes[0]);
        }
        
        return this.attributes.containsAll(EnumSet.copyOf(Arrays.asList(attributes)));
    }
    
    public Collection<Attributes> getAttributes() {
        return attributes;
    }
    
    /**
     * Устанавливает значение по-умолчанию.
     * 
     * @param value значение
     */
    public void setDefaultValue(String value) {
        defaultSlot.setValue(value);

        // The default is copied into the current value only when the current value is empty and
        // the default is not. A value that is already present is left alone.
        if (isEmpty() && !defaultSlot.isEmpty()) {
            setIrrelevantBytes(defaultSlot.getBytes());
        }
    }
    
    /**
     * Рекомендуемое значение для переменной в виде текста.
     * 
     * @return рекомендуемое значение
     */
    public String getDefaultValue() {
        return defaultSlot.getValue();
    }

    /**
     * Рекомендуемое значение переменной.
     * 
     * @return рекомендуемое значение
     */
    public ValueSlot getDefaultSlot() {
        return defaultSlot;
    }
    
    /**
     * Значение переменной.
     * 
     * @return значение переменной
     */
    @Override
    public ValueSlot getValueSlot() {
        return valueSlot;
    }
    
    /**
     * Возвращает родительскую переменную или текущую, если родителя нет.
     * 
     * @return корневую переменную
     */
    public VariableEntity getRoot() {
        // Returns the direct parent, without walking further up.
        return getParent().isPresent() ? getParent().get() : this;
    }
    
    /**
     * Возвращает родительский элемент.
     * 
     * @return родительский элемент
     */
    public Optional<VariableEntity> getParent() {
        return Optional.ofNullable(parent);
    }

    /**
     * Проверяет наличие элементов.
     * 
     * @return true, если имеются элементы
     */
    public boolean hasSubitems() {
        // Only map entries count here. Unlike isSubitemExist and getSubitem, a match with this
        // entity's own subindex is not counted.
        return getSubitemsSize() != 0;
    }
    
    /**
     * Возвращает количество элементов.
     * 
     * @return количество элементов
     */
    public int getSubitemsSize() {
        return this.subitems.size();
    }

    /**
     * Проверяет наличие элемента по подиндексу.
     * 
     * @param subindex подиндекс
     * @return true, если имеется
     */
    public boolean isSubitemExist(int subindex) {
        // A subindex equal to getSubindex() counts as existing even when there are no subitems.
        return getSubindex() == subindex || subitems.containsKey(subindex);
    }
    
    /**
     * Наименование переменной.
     * 
     * @return наименование
     */
    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }
    
    /**
     * Описание переменной.
     * 
     * @return описание
     */
    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }
    
    /**
     * Получает элемент по подиндексу.
     * 
     * @param subindex подиндекс
     * @return элемент
     */
    public Optional<VariableEntity> getSubitem(int subindex) {
        // This entity answers for its own subindex first, so a child stored under the same key is
        // not reached.
        if (getSubindex() == subindex) {
            return Optional.of(this);
        }
        
        return Optional.ofNullable(subitems.get(subindex));
    }


    @Override
    public Iterator<VariableEntity> iterator() {
        // Iterates the children only, not this entity, in HashMap order rather than subindex
        // order.
        return subitems.values().iterator();
    }

    @Override
    public int hashCode() {
        // Identity is the class plus the id. Parent, subindex and values are ignored, so two
        // variables with the same id compare equal. Because getClass() takes part, a subclass
        // instance never equals a VariableEntity.
        return Objects.hash(getClass(), id);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.nonNull(obj) && Objects.equals(getClass(), obj.getClass())) {
            final var other = (VariableEntity) obj;
            return Objects.equals(id, other.id);
        }
    
        return false;
    }

    @Override
    public String toString() {
        // %h prints hash codes in hex, the identity hash first and then hashCode(), for example
        // "VariableEntity!1b6d3586@5e2de80c{id=v1,isduIndex=16,isduSubindex=0}".
        return String.format(
            "%s!%h@%h{id=%s,isduIndex=%d,isduSubindex=%d}",
            getClass().getSimpleName(),
            System.identityHashCode(this),
            hashCode(),
            id, 
            isduIndex, 
            isduSubindex
        );
    }
    
}
