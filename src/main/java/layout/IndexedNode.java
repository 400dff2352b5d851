/*
 * Horizontal anchorable over a parsed CLObject at a given index; the constructor passes both to
 * the base class unchanged.
 */
package layout;

import androidx.constraintlayout.compose.BaseHorizontalAnchorable;
import androidx.constraintlayout.core.parser.CLObject;

final class IndexedNode extends BaseHorizontalAnchorable {

    public IndexedNode(int index, CLObject jsonReader) {
        super(jsonReader, index);
    }
}
