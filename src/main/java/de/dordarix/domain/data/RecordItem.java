/*
 * Models a record whose bytes are split among subitems, each keyed by a nonzero subindex and
 * owning a bit range that overlaps no other. Writing the record's bytes slices them into every
 * subitem, and writing a subitem calls back subitemChanged, which merges its bits into the record.
 * Bits count from the least significant bit of the last byte, because arrays are reversed around
 * BitSet.valueOf and toByteArray.
 */
package de.dordarix.domain.data;

import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.util.ByteArrays;

import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

public class RecordItem extends DataItem implements Iterable<DataItem> {
    /**
     * Subindex 0 yields a record, and the bit offset is dropped; any other subindex yields a plain
     * item.
     */
    public static DataItem from(int subindex, int bitOffset, int bitLength) {
        return subindex == 0
                ? new RecordItem(bitLength)
                : new DataItem(subindex, bitOffset, bitLength);
    }

    private final Map<Integer, DataItem> subitems = new HashMap<Integer, DataItem>();

    RecordItem(int bitLength) {
        super(bitLength);
    }

    public boolean hasSubitems() {
        return getSize() != 0;
    }

    public int getSize() {
        return subitems.size();
    }

    public RecordItem addSubitem(int subindex, int bitOffset, int bitLength) {
        return addSubitem(new DataItem(subindex, bitOffset, bitLength));
    }

    /**
     * The checks run in order: zero subindex, duplicate, overlap, then range. For a 16-bit record
     * with a subitem at offset 0 of length 8, an item at offset 4 of length 8 overlaps. An item at
     * offset 8 of length 16 ends at bit 24 and fails with 16|24. A zero-length item never
     * overlaps. The new item's bytes are not synced with the record's.
     */
    public RecordItem addSubitem(DataItem item) {
        if (item.getSubindex() == 0) {
            throw new IllegalArgumentException("i18n|ex.domain.data.subindex");
        }
        if (subitems.keySet().contains(item.getSubindex())) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.data.duplicate|%d",
                    Integer.valueOf(item.getSubindex())));
        }

        BitSet bitSet = new BitSet(getBitLength());
        subitems.values().forEach(it -> bitSet.set(it.getBitOffset(), it.getBitOffset() + it.getBitLength()));
        if (!bitSet.get(item.getBitOffset(), item.getBitOffset() + item.getBitLength()).isEmpty()) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.data.interception|%d",
                    Integer.valueOf(item.getSubindex())));
        }

        int reqBitLength = Math.max(
                item.getBitOffset() + item.getBitLength(),
                subitems.values().stream().mapToInt(it -> it.getBitOffset() + it.getBitLength()).max().orElse(0));
        if (reqBitLength > getBitLength()) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.data.range|%d|%d",
                    Integer.valueOf(getBitLength()),
                    Integer.valueOf(reqBitLength)));
        }

        subitems.put(item.getSubindex(), item);
        item.setParent(this);
        return this;
    }

    public Optional<DataItem> getSubitem(int subindex) {
        if (subindex == 0) {
            return Optional.of(this);
        }
        return Optional.ofNullable(subitems.get(subindex));
    }

    @Override
    public Iterator<DataItem> iterator() {
        return subitems.values().iterator();
    }

    /**
     * With empty bytes, every subitem is emptied. Otherwise each subitem's write triggers
     * subitemChanged, which rewrites the record bytes to the record's byte count.
     */
    @Override
    public void setBytes(byte... bytes) {
        super.setBytes(bytes);
        if (bytes.length == 0) {
            subitems.values().forEach(it -> it.setBytes(bytes));
            return;
        }

        // An all-zero range gives an empty toByteArray, which copyOfRange pads with zeros, so such
        // a subitem gets zero-valued bytes rather than none.
        BitSet bitSet = BitSet.valueOf(ByteArrays.reverse(bytes));
        subitems.values().forEach(it -> it.setBytes(
                ByteArrays.reverse(Arrays.copyOfRange(
                        bitSet.get(it.getBitOffset(), it.getBitOffset() + it.getBitLength()).toByteArray(),
                        0, Datatype.toBytesNumber(it.getBitLength())))));
    }

    @Override
    public void setBytes(int subindex, byte[] bytes) {
        getSubitem(subindex).ifPresent(it -> it.setBytes(bytes));
    }

    /**
     * Copies the subitems too, each with its bytes.
     */
    @Override
    public RecordItem takeCopy() {
        RecordItem copy = new RecordItem(getBitLength());
        // Neither addSubitem nor the direct wrapper writes notify anything, so copying triggers no
        // recomposition.
        subitems.values().forEach(it -> copy.addSubitem(it.takeCopy()));
        copy.bytesWrapper.set(getBytes());
        return copy;
    }

    /**
     * Overwrites the item's bit range in a copy of the record's bits with the item's low bits. For
     * example, {0x12, 0x34} with {0xFF} at offset 0 of length 8 gives bits 0x12FF, which are then
     * cut or zero-padded to the record's byte count.
     */
    @Override
    public byte[] getCompositeBytes(DataItem item) {
        BitSet bitSet = BitSet.valueOf(ByteArrays.reverse(getBytes()));
        BitSet itemSet = BitSet.valueOf(ByteArrays.reverse(item.getBytes()));
        for (int i = 0; i < item.getBitLength(); i++) {
            bitSet.set(item.getBitOffset() + i, itemSet.get(i));
        }
        return ByteArrays.reverse(Arrays.copyOfRange(bitSet.toByteArray(), 0, Datatype.toBytesNumber(getBitLength())));
    }

    /**
     * Writes bytesWrapper directly rather than calling setBytes, so the record is not split back
     * into its subitems. Once every subitem is empty, the record becomes empty too.
     */
    @Override
    protected void subitemChanged(DataItem item) {
        if (isEmpty() && item.isEmpty()) {
            return;
        }
        if (!subitems.values().stream().anyMatch(DataItem::isNotEmpty)) {
            bytesWrapper.set(new byte[0]);
            return;
        }
        bytesWrapper.set(getCompositeBytes(item));
    }
}
