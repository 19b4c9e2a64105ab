/*
 * Receives load events from an image URL request for one image view and updates that view. When a
 * load finishes, it stores the response image on the view, clears the view's request, posts a
 * runnable that applies the bitmap on the view's handler, and tells the view's delegate. Cancel
 * and failure also clear the request and report failure to that delegate, with a null error on
 * cancel.
 */
package unnamed;

import com.welnotra.network.TTURLRequest;
import com.welnotra.network.response.TTURLImageResponse;
import com.welnotra.ui.base.TTImageView;

public class ImageLoadDelegate extends TTURLRequest.TTURLRequestDelegate {

    final TTImageView owner;

    private ImageLoadDelegate(TTImageView owner) {

        this.owner = owner;

    }


    public void requestDidCancelLoad(TTURLRequest request) {

        TTImageView.assignRequest(owner, (TTURLRequest) null);

        if (TTImageView.delegateOf(owner) != null) {

            TTImageView.delegateOf(owner).imageViewDidFailLoadWithError(owner, null);

        }

    }


    public void requestDidFailWithError(TTURLRequest request, Throwable error) {

        error.printStackTrace();

        TTImageView.assignRequest(owner, (TTURLRequest) null);

        if (TTImageView.delegateOf(owner) != null) {

            TTImageView.delegateOf(owner).imageViewDidFailLoadWithError(owner, error);

        }

    }


    public void requestDidFinishLoad(TTURLRequest request) {

        TTURLImageResponse response = (TTURLImageResponse) request.getResponse();

        TTImageView.assignBitmap(owner, response.image);

        TTImageView.assignRequest(owner, (TTURLRequest) null);


        // The bitmap is applied later on the handler's thread, so the delegate call below may run
        // before the view shows the image.
        TTImageView.handlerOf(owner).post(new BitmapApplyRunnable(this));


        if (TTImageView.delegateOf(owner) != null)

            TTImageView.delegateOf(owner).imageViewDidLoadImage(owner, TTImageView.bitmapOf(owner));

    }


    public void requestDidStartLoad(TTURLRequest request) {

        if (TTImageView.delegateOf(owner) != null) {

            TTImageView.delegateOf(owner).imageViewDidStartLoad(owner);

        }

    }

    /**
     * This is the public constructor, and its second argument is ignored.
     */
    public ImageLoadDelegate(TTImageView owner, ImageLoadDelegate imageLoadDelegate) {

        this(owner);
    }
}
