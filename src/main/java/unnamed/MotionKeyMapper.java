/*
 * Maps the two motion-scene key names to ids and each id to a type. For example, "defaultDuration"
 * gives 600, which gives 2. Any other input gives -1.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class MotionKeyMapper {
   private static final String NAME = TypedValues.MotionScene.NAME;

   
   public static int keyIdFromName(String s) {
      switch (s) {
      case "defaultDuration":
         return 600;
      case "layoutDuringTransition":
         return 601;
      default:
         return -1;
      }
   }

   
   public static int keyTypeFromId(int id) {
      switch (id) {
      case 600:
         return 2;
      case 601:
         return 1;
      default:
         return -1;
      }
   }
}
