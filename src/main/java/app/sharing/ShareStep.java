/*
 * Models one share action run by perform(); a StepFactory builds a step from a ShareHost and an
 * ImageResult.
 */
package app.sharing;

import coil3.request.ImageResult;

public interface ShareStep {

   void perform();

   public interface StepFactory {

      public static final class FactoryHolder {

         static final FactoryHolder INSTANCE = new FactoryHolder();

         private FactoryHolder() {

         }
      }

      static final ShareStep.StepFactory.FactoryHolder Companion = StepFactory.FactoryHolder.INSTANCE;

      /**
       * The shared default builds PlainShareStep instances, which hand the result's own image to
       * the host unconverted.
       */
      static final ShareStep.StepFactory defaultFactory = new PlainShareStep.PlainShareStepFactory();

      ShareStep create(ShareHost host, ImageResult model);
   }
}
