/*
 * Moves a vg.b_2's G value toward a fixed target by a fixed step on each call of c, calling x
 * after every change.
 */
package app.player.controls;

import java.util.AbstractCollection;

// Steps the target's G coordinate toward targetPos on each tick and unregisters itself on arrival
public final class MoveToPosition implements qg.a_2 {
   public final float speed;
   public final vg.b_2 target;
   public final float targetPos;

   public MoveToPosition(float speed, vg.b_2 target, float targetPos) {
      this.speed = speed;
      this.target = target;
      this.targetPos = targetPos;
   }

   @Override
   public final void c(qg.b_2 timer) {
      float amount = this.speed;
      vg.b_2 actor = this.target;
      float finalPos = this.targetPos;
      // An overshoot snaps to the target: with speed 10, G 95 and target 100, 105 ≥ 100, so G
      // becomes exactly 100. G 120 with the same speed also snaps to 100. A speed of 0 passes
      // neither test, so every call takes the else branch.
      if(amount > 0.0F && actor.G + amount >= finalPos || amount < 0.0F && actor.G + amount <= finalPos) {
         actor.G = finalPos;
         actor.x();
         AbstractCollection handlers = actor.g;
         if(handlers == null) {
            return;
         }

         handlers.remove(timer);
      } else {
         actor.G += amount;
         actor.x();
         timer.b();
      }

   }
}
