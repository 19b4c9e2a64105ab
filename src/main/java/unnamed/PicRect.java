/*
 * Mutable float rectangle of left, top, right and bottom edges, held together with a showBigPic
 * instance. The edges start at 0 and change only through the setters.
 */
package unnamed;

import com.welnotra.ui.showBigPic;

public class PicRect {
	private float left;
	private float top;
	private float right;
	private float bottom;
	final showBigPic pic;
	
	private PicRect(showBigPic pic) {
		super();
		this.pic = pic;
	}

	public PicRect(showBigPic pic, PicRect rect) {
		this(pic);
	}

	public float getLeft() {
		return left;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	public float getTop() {
		return top;
	}
	public void setTop(float top) {
		this.top = top;
	}
	public float getRight() {
		return right;
	}
	public void setRight(float right) {
		this.right = right;
	}
	public float getBottom() {
		return bottom;
	}
	public void setBottom(float bottom) {
		this.bottom = bottom;
	}
	
	@Override
	public String toString() {
		// For edges 10, 20, 110 and 70 this prints [10.0,20.0,110.0,70.0] (100.0,50.0). The last
		// pair is right minus left and bottom minus top.
		return "[" + left + "," + top + "," + right + "," + bottom + "]" + " (" + (right - left) + "," + (bottom - top) + ")";
	}
}
