package app.sharing;

import app.core.NoWhenBranchException;
import app.sharing.model.FileShareItem;
import app.sharing.model.PlainShareItem;
import app.sharing.model.ShareItem;

public final class PlainShareStep implements ShareStep {

   private final ShareHost host;

   private final ShareItem model;

   public PlainShareStep(ShareHost host, ShareItem model) {

      this.host = host;

      this.model = model;
   }

   /**
    * Factory that StepFactory.defaultFactory is built from.
    */
   public static final class PlainShareStepFactory implements StepFactory {

      @Override public ShareStep create(ShareHost host, ShareItem model) {
         return new PlainShareStep(host, model);
      }
   }

   /**
    * Passes the item's own image straight to the host, with no drawable conversion. A
    * FileShareItem clears it, a PlainShareItem sets it, and any other subtype throws
    * NoWhenBranchException.
    */
   @Override public void perform() {

      ShareItem item = this.model;

      if (item instanceof FileShareItem) {
         this.host.onImageCleared(((FileShareItem) item).getImage());
      } else if (item instanceof PlainShareItem) {
         this.host.onImageSet(((PlainShareItem) item).getImage());
      } else {
         throw new NoWhenBranchException();
      }
   }
}
