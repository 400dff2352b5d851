package app.sharing;

import coil3.Image;
import coil3.Image_androidKt;
import app.core.NoWhenBranchException;
import coil3.request.ErrorResult;
import coil3.request.ImageResult;
import coil3.request.SuccessResult;
import coil3.transition.CrossfadeDrawable;

public final class BitmapShareStep implements ShareStep {

   private ShareHost host;

   private ImageResult model;

   private int index;

   private boolean enabled;

   public BitmapShareStep(ShareHost host, ImageResult model, int index, boolean enabled) {
      this.host = host;
      this.model = model;
      this.index = index;
      this.enabled = enabled;
   }

   public int getIndex() {
      return this.index;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Builds a CrossfadeDrawable from the item, then reports it to the host. A SuccessResult clears
    * the image, an ErrorResult sets it, and any other ImageResult type throws
    * NoWhenBranchException.
    */
   @Override public void perform() {

      Image image = this.model.getImage();

      // The drawable is null when the item has no image. The fifth argument is false only for a
      // SuccessResult whose placeholder was cached.
      CrossfadeDrawable it = new CrossfadeDrawable(
         this.host.getIcon(), image != null ? Image_androidKt.asDrawable(image,
         this.host.getView().getResources()) : null, this.model.getRequest().getScale(),
         this.index, !(this.model instanceof SuccessResult) || !((SuccessResult) this.model).isPlaceholderCached(),
         this.enabled
      );

      ImageResult item = this.model;

      if (item instanceof SuccessResult) {
         this.host.onImageCleared(Image_androidKt.asImage(it));
      } else if (item instanceof ErrorResult) {
         this.host.onImageSet(Image_androidKt.asImage(it));
      } else {
         throw new NoWhenBranchException();
      }
   }
}
