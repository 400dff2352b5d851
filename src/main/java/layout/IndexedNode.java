package layout;

import json.JsonReader;

final class IndexedNode extends AccountSourceView {

    public IndexedNode(int i, JsonReader jsonReader) {
        // The arguments are swapped: the index goes second to the superclass.
        super(jsonReader, i);
    }
}
