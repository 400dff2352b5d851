package app.sharing;

import app.core.NoWhenBranchException;
import coil3.request.ErrorResult;
import coil3.request.ImageResult;
import coil3.request.SuccessResult;

public final class PlainShareStep implements ShareStep {

   private final ShareHost host;

   private final ImageResult model;

   public PlainShareStep(ShareHost host, ImageResult model) {

      this.host = host;

      this.model = model;
   }

   /**
    * Factory that StepFactory.defaultFactory is built from.
    */
   public static final class PlainShareStepFactory implements StepFactory {

      @Override public ShareStep create(ShareHost host, ImageResult model) {
         return new PlainShareStep(host, model);
      }
   }

   /**
    * Passes the item's own image straight to the host, with no drawable conversion. A
    * SuccessResult clears it, an ErrorResult sets it, and any other subtype throws
    * NoWhenBranchException.
    */
   @Override public void perform() {

      ImageResult item = this.model;

      if (item instanceof SuccessResult) {
         this.host.onImageCleared(((SuccessResult) item).getImage());
      } else if (item instanceof ErrorResult) {
         this.host.onImageSet(((ErrorResult) item).getImage());
      } else {
         throw new NoWhenBranchException();
      }
   }
}
