/*
 * Converts every SearchFeature constant into an AppFeature, copying title, icon name and deep
 * link, and filling the other slots with null and 1.
 */
package app.search2;

import com.valnonix.mobilebankingkit.model.globalsearch.AppFeature;

import java.util.ArrayList;
import java.util.List;

public final class SearchFeatureMapper {
    public static final List<AppFeature> buildAppFeatures() {
        SearchFeature[] rawValues = SearchFeature.values();

        // Sized to the constant count, six here, so the list never regrows while filling.
        ArrayList<AppFeature> result = new ArrayList<>(rawValues.length);

        for (SearchFeature value : rawValues) {
            AppFeature mapped = new AppFeature(
                    null,
                    value.getTitle(),
                    value.getIconName(),
                    value.getDeepLink(),
                    1,
                    null
            );
            result.add(mapped);
        }

        return result;
    }
}
