/*
 * Handler for lists of measurables: accepts tests a list, and process applies a list to a
 * constraint-layout State.
 */
package layout;

import androidx.compose.ui.layout.Measurable;
import androidx.constraintlayout.compose.State;

import java.util.List;

public interface ItemBatch {

    boolean accepts(List<? extends Measurable> list);

    void process(State scanResult2, List<? extends Measurable> list);
}
