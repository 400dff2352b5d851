/*
 * Enumerates card features, each fixed at declaration with a lookup key, label, description and
 * help resource ids, an icon, an associated Activity class and an enabled flag. Both declared
 * constants are enabled. entries is built once from values(), so it keeps declaration order: IMT,
 * then ReduceCreditLimit. All fields are final and exposed only through getters, so a feature's
 * data can't change at runtime.
 */
package app.onboarding2;

import app.resources.DrawableIds;
import app.resources.ResourceIds;

import com.valnonix.mobilebankingkit.ui.cards.limits.CardLimitActivity;
import com.valnonix.mobilebankingkit.ui.imt.eligibility.ImtEligibilityActivity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardFeature {
    IMT("imt_key_info", ResourceIds.imtLabel, ImtEligibilityActivity.class, true, DrawableIds.imtIcon, ResourceIds.imtDescription, ResourceIds.imtHelp),
    ReduceCreditLimit("reduceCreditLimit", ResourceIds.reduceCreditLimitLabel, CardLimitActivity.class, true, DrawableIds.reduceCreditLimitIcon, ResourceIds.reduceCreditLimitDescription, ResourceIds.reduceCreditLimitHelp);

    private static final EnumEntries<CardFeature> entries = EnumEntriesKt.enumEntries(values());
    private final String key;
    private final int labelRes;
    private final Class<?> targetActivity;
    private final boolean enabled;
    /**
     * Unlike the other resource ids this is a boxed Integer, so it may hold null, and code that
     * unboxes it must check first.
     */
    private final Integer iconRes;
    private final int descriptionRes;
    private final int helpRes;

    /**
     * Arguments arrive in the order the constants list them: key, label, target class, enabled,
     * icon, description, help. Swapping two of the int ids would still compile.
     */
    CardFeature(String key, int prmLabelRes, Class<?> prmTargetClass, boolean prmEnabled, Integer prmIconRes, int prmDescriptionRes, int prmHelpRes) {
        this.key = key;
        this.labelRes = prmLabelRes;
        this.targetActivity = prmTargetClass;
        this.enabled = prmEnabled;
        this.iconRes = prmIconRes;
        this.descriptionRes = prmDescriptionRes;
        this.helpRes = prmHelpRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int getHelpRes() {
        return this.helpRes;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * The Activity class tied to the feature, for example ImtEligibilityActivity for IMT.
     */
    public final Class<?> getTargetActivity() {
        return this.targetActivity;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Integer getIconRes() {
        return this.iconRes;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }
}
