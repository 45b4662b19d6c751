/*
 * Tests an element against a rule chosen by kind. Kinds 0 to 4, 6 and 7 run a function held in
 * target and unbox its Boolean result. Kind 5 matches a loop against the id passed to the record
 * screen. Any other kind compares target, as a string, with the element, ignoring case.
 */
package app.records;

import android.app.Activity;

import com.ralvaria.kolb_general.api.dto.loops.LoopDTO;
import com.ralvaria.kolb_general.records.RecordActivity;

import java.util.function.Predicate;

import app.lesson.ActionFunction;
import app.lesson.MultiLambda;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public FilterPredicate(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Boolean) ((MultiLambda) this.target).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((MultiLambda) this.target).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((MultiLambda) this.target).invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) ((MultiLambda) this.target).invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) ((MultiLambda) this.target).invoke(obj)).booleanValue();
            case 5:
                Activity target = (RecordActivity) this.target;
                LoopDTO loopDTO = (LoopDTO) obj;
                String str = RecordActivity.TAG;
                target.getClass();
                // The loop_id extra is a string that is parsed on every test, so it must be
                // present and numeric or the call throws; for example an extra of "12" keeps only
                // the loop whose id is 12.
                return loopDTO.getId() == Integer.parseInt(target.getIntent().getExtras().getString("loop_id"));
            case 6:
                return ((Boolean) ((ActionFunction) this.target).invoke(obj)).booleanValue();
            case 7:
                return ((Boolean) ((ActionFunction) this.target).invoke(obj)).booleanValue();
            default:
                return ((String) this.target).equalsIgnoreCase((String) obj);
        }
    }
}
