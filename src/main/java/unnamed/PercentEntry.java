package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This data structure is used for the list of percent
 *         entries. They are comparable so that when they are put into a
 *         sorted set the natural ordering is descending by value
 * 
 */
public class PercentEntry implements Comparable
{
	private static NumberFormat percentFormat = NumberFormat
			.getPercentInstance();

	public String label;
	public long value;
	public String formatted;

	public PercentEntry(String aLabel, long aValue, double aPercent)
	{
		label = aLabel;
		value = aValue;

		// Replaces the shared static formatter on every construction; 0.1234 formats as 12.34%.
		percentFormat = new DecimalFormat("0.00#%");
		formatted = percentFormat.format(aPercent);
	}

	public int difference(PercentEntry other)
	{

		// Compares the long values directly so the sign is kept for any range.
		return Long.compare(other.value, value);
	}

	public int compareTo(Object other)
	{

		return difference((PercentEntry) other);
	}
}
