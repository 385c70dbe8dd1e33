/*
 * Holds the bytes of one entry, addressed by a subindex and a bit range inside a record, as JavaFX
 * properties for the bytes, a relevance flag and an ISDU error. Writing bytes notifies the parent
 * through subitemChanged, so a record can rebuild its own bytes. In the other direction, setParent
 * makes a child follow later changes to the parent's relevance and error. getCompositeBytes walks
 * up the parent chain to produce the record-level bytes that contain an item. Mixin exposes all of
 * this to any class that supplies getDataItem.
 */
package de.dordarix.domain.data;

import de.dordarix.domain.format.OctetsFormatter;
import de.dordarix.iolink.comm.IsduException;

import java.util.Objects;
import java.util.Optional;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;

public class DataItem {
    /**
     * Every default method delegates to the item returned by getDataItem, so an implementer writes
     * only that one method. Note that getOffset returns the bit offset.
     */
    public static interface Mixin {
        DataItem getDataItem();

        default int getSubindex() {
            return getDataItem().getSubindex();
        }

        default int getOffset() {
            return getDataItem().getBitOffset();
        }

        default boolean isNotEmpty() {
            return getDataItem().isNotEmpty();
        }

        default boolean isEmpty() {
            return getDataItem().isEmpty();
        }

        default BooleanBinding isEmptyBinding() {
            return getDataItem().isEmptyBinding();
        }

        default boolean isRelevant() {
            return getDataItem().isRelevant();
        }

        default ReadOnlyBooleanProperty isRelevantProperty() {
            return getDataItem().isRelevantProperty();
        }

        default BooleanBinding isIrrelevantProperty() {
            return getDataItem().isIrrelevantProperty();
        }

        default void irrelevant() {
            getDataItem().irrelevant();
        }

        default void setIrrelevantBytes(byte... bytes) {
            getDataItem().setIrrelevantBytes(bytes);
        }

        default void setBytes(byte... bytes) {
            getDataItem().setBytes(bytes);
        }

        default byte[] getBytes() {
            return getDataItem().getBytes();
        }

        default void clear() {
            getDataItem().clear();
        }

        default ReadOnlyObjectProperty<byte[]> bytesProperty() {
            return getDataItem().bytesProperty();
        }

        default byte[] getCompositeBytes() {
            return getDataItem().getCompositeBytes();
        }

        default void clearIsduException() {
            getDataItem().clearIsduException();
        }

        default boolean isIsduException() {
            return getDataItem().isIsduException();
        }

        default BooleanBinding isIsduExceptionBinding() {
            return getDataItem().isIsduExceptionBinding();
        }

        default void setIsduException(IsduException ex) {
            getDataItem().setIsduException(ex);
        }

        default Optional<IsduException> getIsduException() {
            return getDataItem().getIsduException();
        }

        default ReadOnlyObjectProperty<IsduException> isduExceptionProperty() {
            return getDataItem().isduExceptionProperty();
        }
    }

    /**
     * Has the enclosing item's subindex, bit offset and bit length, but empty bytes and no parent,
     * so writes to it never reach the enclosing item or its record. Its getCompositeBytes asks the
     * enclosing item to compose with the detached item's bytes. The result is the record bytes as
     * they would be if those bytes replaced the original's, and nothing is stored.
     */
    private class DetachedDataItem extends DataItem {
        public DetachedDataItem() {
            super(subindex, bitOffset, bitLength);
        }

        @Override
        public byte[] getCompositeBytes() {
            return DataItem.this.getCompositeBytes(this);
        }
    }

    private final int subindex;

    private final int bitOffset;

    private final int bitLength;

    /**
     * Starts false, so a new item is irrelevant until setBytes, setIsduException or the parent's
     * relevance turns it on. irrelevant() turns it off again.
     */
    private final ReadOnlyBooleanWrapper isRelevantWrapper = new ReadOnlyBooleanWrapper();

    /**
     * Kept in a field, so listeners added to it live as long as the item.
     */
    private final BooleanBinding isIrrelevantBinding = isRelevantWrapper.not();

    /**
     * Starts as an empty array, so a new item is empty. RecordItem writes this wrapper directly,
     * and such writes notify no parent and leave relevance and error as they are.
     */
    protected final ReadOnlyObjectWrapper<byte[]> bytesWrapper =
            new ReadOnlyObjectWrapper<byte[]>(new byte[0]);

    private final ReadOnlyObjectWrapper<IsduException> isduErrorWrapper =
            new ReadOnlyObjectWrapper<IsduException>();

    private ObjectProperty<DataItem> parentProperty =
            new ReadOnlyObjectWrapper<DataItem>();

    /**
     * WeakChangeListener holds its delegate only weakly, so these fields are what keep the
     * delegates alive, for as long as this item lives.
     */
    private ChangeListener<Boolean> parentIsRelevantListener =
            (observable, oldValue, newValue) -> isRelevantWrapper.set(newValue);

    /**
     * Both a parent's error and its clearing to null go through setIsduException, so either one
     * also marks this child relevant.
     */
    private ChangeListener<IsduException> parentIsduErrorListener =
            (observable, oldValue, newValue) -> setIsduException(newValue);

    public DataItem(int bitLength) {
        this(0, 0, bitLength);
    }

    /**
     * Negative bit offsets and lengths are clamped to 0; for example (3, -4, -1) yields offset 0
     * and length 0. The subindex is kept as given.
     */
    public DataItem(int subindex, int bitOffset, int bitLength) {
        this.subindex = subindex;
        this.bitOffset = bitOffset < 0 ? 0 : bitOffset;
        this.bitLength = bitLength < 0 ? 0 : bitLength;
    }

    public int getSubindex() {
        return subindex;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    public int getBitLength() {
        return bitLength;
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean isEmpty() {
        return getBytes().length == 0;
    }

    public BooleanBinding isEmptyBinding() {
        return Bindings.createBooleanBinding(() -> isEmpty(), bytesWrapper);
    }

    public boolean isRelevant() {
        return isRelevantWrapper.get();
    }

    public ReadOnlyBooleanProperty isRelevantProperty() {
        return isRelevantWrapper.getReadOnlyProperty();
    }

    public BooleanBinding isIrrelevantProperty() {
        return isIrrelevantBinding;
    }

    public void irrelevant() {
        isRelevantWrapper.set(false);
    }

    /**
     * Stores the bytes without touching relevance or the ISDU error, then tells the parent, if
     * there is one. The store must come first because the parent reads the new bytes. A parent
     * that does not override subitemChanged throws UnsupportedOperationException here.
     */
    public void setIrrelevantBytes(byte... bytes) {
        bytesWrapper.set(bytes);
        getParent().ifPresent(pr -> pr.subitemChanged(this));
    }

    /**
     * Clearing the error goes through setIsduException, so this also marks the item relevant.
     */
    public void setBytes(byte... bytes) {
        setIrrelevantBytes(bytes);
        clearIsduException();
    }

    /**
     * Sets the bytes of the given subindex: this item's own, or else nothing, as a plain item has
     * no subitems.
     */
    public void setBytes(int subindex, byte[] bytes) {
        if (subindex == this.subindex) {
            setBytes(bytes);
        }
    }

    /**
     * Empties the bytes as setBytes does, so the ISDU error is cleared too.
     */
    public void clear() {
        setBytes(new byte[0]);
    }

    public byte[] getBytes() {
        return bytesWrapper.get();
    }

    public ReadOnlyObjectProperty<byte[]> bytesProperty() {
        return bytesWrapper.getReadOnlyProperty();
    }

    public byte[] getCompositeBytes() {
        return getCompositeBytes(this);
    }

    /**
     * With subindex 0 the item is top-level, and the composite is simply the given item's bytes.
     * Otherwise a parent must be set, or Optional.get throws NoSuchElementException. When asked
     * for itself, this item returns the parent's own composite, which already holds its last write
     * through subitemChanged. A different item, such as a detached one, is passed up so its bits
     * are merged into the parent's.
     */
    protected byte[] getCompositeBytes(DataItem item) {
        if (subindex == 0) {
            return item.getBytes();
        }
        return item == this
                ? getParent().get().getCompositeBytes()
                : getParent().get().getCompositeBytes(item);
    }

    public boolean isIsduException() {
        return Objects.nonNull(isduErrorWrapper.get());
    }

    public BooleanBinding isIsduExceptionBinding() {
        return isduErrorWrapper.isNotNull();
    }

    public void clearIsduException() {
        setIsduException(null);
    }

    /**
     * Relevance is set true for every argument, null included, so setting or clearing the error
     * both end irrelevance.
     */
    public void setIsduException(IsduException ex) {
        isduErrorWrapper.set(ex);
        isRelevantWrapper.set(true);
    }

    public Optional<IsduException> getIsduException() {
        return Optional.ofNullable(isduErrorWrapper.get());
    }

    public ReadOnlyObjectProperty<IsduException> isduExceptionProperty() {
        return isduErrorWrapper.getReadOnlyProperty();
    }

    /**
     * Mirrors the parent's relevance and ISDU error into this item. An error set on the parent
     * also marks this child relevant through setIsduException.
     */
    protected void setParent(DataItem item) {
        // Only later changes reach this child; the parent's current relevance and error are not
        // copied now. Because the listeners are weak, the parent holds no strong reference to this
        // child through them.
        parentProperty.set(Objects.requireNonNull(item));
        item.isRelevantWrapper.addListener(new WeakChangeListener<Boolean>(parentIsRelevantListener));
        item.isduErrorWrapper.addListener(new WeakChangeListener<IsduException>(parentIsduErrorListener));
    }

    protected Optional<DataItem> getParent() {
        return Optional.ofNullable(parentProperty.get());
    }

    /**
     * RecordItem overrides this to rebuild its bytes, and plain items reject it.
     */
    protected void subitemChanged(DataItem item) {
        throw new UnsupportedOperationException();
    }

    public DataItem detach() {
        return new DetachedDataItem();
    }

    /**
     * The copy has the same subindex, bit range and bytes, but no error, relevance or parent.
     */
    public DataItem takeCopy() {
        DataItem copy = new DataItem(subindex, bitOffset, bitLength);
        copy.bytesWrapper.set(getBytes());
        return copy;
    }

    @Override
    public String toString() {
        return String.format(
                "%s!%h@%h" +
                "{subindex=%d," +
                "bitOffset=%d," +
                "bitLength=%s," +
                "isRelevant=%b," +
                "bytes=%s," +
                "isduError=%s}",
                getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                Integer.valueOf(subindex),
                Integer.valueOf(bitOffset),
                Integer.valueOf(bitLength),
                isRelevant(),
                new OctetsFormatter().convert(getBytes()),
                getIsduException());
    }
}
