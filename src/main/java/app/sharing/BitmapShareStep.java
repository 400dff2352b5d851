package app.sharing;

import app.bitmap.BitmapUtils;
import app.bitmap.ImageResult;
import app.core.NoWhenBranchException;
import app.sharing.model.FileShareItem;
import app.sharing.model.PlainShareItem;
import app.sharing.model.ShareItem;

public final class BitmapShareStep implements ShareStep {

   private ShareHost host;

   private ShareItem model;

   private int index;

   private boolean enabled;

   public int getIndex() {
      return this.index;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Builds a BitmapShareModel from the item, then reports it to the host. A FileShareItem clears
    * the image, a PlainShareItem sets it, and any other ShareItem type throws
    * NoWhenBranchException.
    */
   @Override public void perform() {

      ImageResult image = this.model.getImage();

      // The drawable is null when the item has no image. The fifth argument is false only for a
      // cached FileShareItem.
      BitmapShareModel it = new BitmapShareModel(
         this.host.getIcon(), image != null ? BitmapUtils.toDrawable(image,
         this.host.getView().getResources()) : null, this.model.getMetadata().getFileName(),
         this.index, !(this.model instanceof FileShareItem) || !((FileShareItem) this.model).isCached(),
         this.enabled
      );

      ShareItem item = this.model;

      if (item instanceof FileShareItem) {
         this.host.onImageCleared(BitmapUtils.toImageResult(it));
      } else if (item instanceof PlainShareItem) {
         this.host.onImageSet(BitmapUtils.toImageResult(it));
      } else {
         throw new NoWhenBranchException();
      }
   }
}
