/*
 * Puts the bitmap held by the delegate's owning image view into that view, first giving it rounded
 * corners with radius 2 when the view is set for round corners; it is posted to the view's
 * handler.
 */
package unnamed;

import com.welnotra.ui.base.TTImageView;

class BitmapApplyRunnable implements Runnable {
    final ImageLoadDelegate delegate;

    BitmapApplyRunnable(ImageLoadDelegate imageLoadDelegate) {
        this.delegate = imageLoadDelegate;
    }

    public void run() {
        if (TTImageView.isRoundCornerOf(this.delegate.owner)) {
            this.delegate.owner.setImageBitmap(TTImageView.makeRoundBitmap(TTImageView.bitmapOf(this.delegate.owner), 2.0f));
        } else {
            this.delegate.owner.setImageBitmap(TTImageView.bitmapOf(this.delegate.owner));
        }
    }
}
