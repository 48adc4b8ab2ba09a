package unnamed;

/**
 * Int-keyed map stored as two parallel arrays. Keys in [0, size) are strictly ascending, and slots
 * holding TOMBSTONE count as absent.
 */
public class SparseObjectArray implements Cloneable {

    /**
     * A sentinel compared by identity, so no stored value can be mistaken for it.
     */
    public static final Object TOMBSTONE = new Object();

    /**
     * When set, slots in [0, size) may hold TOMBSTONE. Index-based accessors compact first so that
     * indices count only live entries.
     */
    public boolean needsCompaction = false;
    public int[] keys;
    public Object[] values;
    public int size;

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public SparseObjectArray() {
        this(10);
    }

    /**
     * Creates a new SparseArray containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings. If you supply an initial capacity of 0, the
     * sparse array will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public SparseObjectArray(int initialCapacity) {
        if (initialCapacity == 0) {
            // Capacity 0 uses the shared al.a and al.c arrays instead of allocating new ones. The
            // first insert then grows them.
            keys = al.a;
            values = al.c;
        } else {
            initialCapacity = al.e(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, Object value) {
        int i = size;
        // Fast path: in an empty array, or for a key above the current largest, the entry is
        // appended without a search and order is kept. Every other key, including one equal to the
        // last, goes through set().
        if (i == 0 || key > keys[i - 1]) {
            // Compacting may free room, which avoids growing the arrays.
            if (needsCompaction && i >= keys.length) {
                compact();
            }

            int pos = size;
            if (pos >= keys.length) {
                // The grown arrays keep every old slot, but only [0, size) is meaningful.
                int n = al.e(pos + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[pos] = key;
            values[pos] = value;
            size = pos + 1;
            return;
        }

        set(key, value);
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        // Values are nulled so they can be collected. Keys are left in place because size alone
        // bounds the live range.
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsCompaction = false;
    }

    @Override
    public SparseObjectArray clone() {
        SparseObjectArray clone = null;
        try {
            clone = (SparseObjectArray) super.clone();
            // The arrays are copied so the clone's layout is independent, but the stored value
            // objects are shared with the original.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            // This cannot happen, since the class implements Cloneable.
            throw new AssertionError(cnse);
        }
        return clone;
    }

    public final void compact() {
        int n = size;
        int[] keys = this.keys;
        Object[] values = this.values;

        int o = 0;
        // A stable pass: live entries move down in their original order, so keys stay sorted. For
        // example, values [A, TOMBSTONE, B] become [A, B] with size 2, and vacated value slots are
        // nulled.
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        needsCompaction = false;
        size = o;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public Object get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public Object get(int key, Object valueIfKeyNotFound) {
        // Only a non-negative index whose slot is not TOMBSTONE counts as a hit. Anything else
        // returns the fallback.
        int i = al.a(keys, size, key);
        if (i >= 0) {
            Object o = values[i];
            if (o != TOMBSTONE) {
                return (o);
            }
        }
        return valueIfKeyNotFound;
    }

    /**
     * Returns the index for which {@link #valueAt} would return the
     * specified key, or a negative number if no keys map to the
     * specified value.
     * Beware that this is a linear search, unlike lookups by key,
     * and that multiple keys can map to the same value and this will
     * find only one of them.
     */
    public int indexOfValue(Object value) {
        // Matches by identity (==), not equals(). The returned index refers to the compacted
        // layout.
        if (needsCompaction) {
            compact();
        }

        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     * <p>
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public int keyAt(int index) {
        if (needsCompaction) {
            compact();
        }

        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void set(int key, Object value) {
        int i = al.a(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i turns the negative result into the slot where the key belongs in sorted order.
            i = ~i;

            // A TOMBSTONE in exactly that slot is reused, with no shift needed.
            if (i < size && values[i] == TOMBSTONE) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (needsCompaction && size >= keys.length) {
                compact();
                // Compaction moves entries, so the target slot must be looked up again.
                i = ~al.a(keys, size, key);
            }

            if (size >= keys.length) {
                int n = al.e(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i. For example, keys [1,5,9] with 7
            // inserted at i=2 become [1,5,7,9].
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        if (needsCompaction) {
            compact();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     * <p>
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     */
    public Object valueAt(int index) {
        if (needsCompaction) {
            compact();
        }

        return values[index];
    }

    /**
     * Returns a string representation of this SparseArray mapping keys to values.
     * {1=one, 2=two, 3=three}
     */
    @Override
    public String toString() {

        // size() compacts first, so the later direct reads of size, keyAt and valueAt see only
        // live entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map that contains itself prints "(this Map)" instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
