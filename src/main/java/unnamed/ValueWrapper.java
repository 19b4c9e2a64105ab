package unnamed;

/**
 * Equality and hash both come from the wrapped value, so two wrappers holding equal values are
 * equal even when their subclasses differ.
 */
abstract class ValueWrapper<T extends Comparable> implements Comparable
{
    private final T value;

    protected ValueWrapper(T value)
    {
        this.value = value;
    }

    public final T getValue()
    {
        return value;
    }

    public int compareTo(Object other)
    {
        // A null argument sorts this wrapper after it; a wrapper argument is compared by its wrapped
        // value, and any other argument is handed straight to the wrapped value's compareTo.
        if (other instanceof ValueWrapper)
        {
            other = ((ValueWrapper)other).value;
        }
        return (other == null) ? 1 : value.compareTo(other);
    }

    public boolean equals(Object other)
    {
        boolean equal = false;
        if (other != null && other instanceof ValueWrapper)
        {
            ValueWrapper that = (ValueWrapper)other;
            equal = value.equals(that.value);
        }

        return equal;
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return value.toString();
    }
}
