/*
 * Bundles default texts and resource ids for each kind of agreement message as subclasses of a
 * sealed base, so callers can match on the type exhaustively. Each subclass fills title, subtitle
 * and label from string resources through StringUtils.getString, and some also override limit,
 * minValue and maxValue. No subclass passes hint, so every instance keeps the base default hint.
 * Default arguments are evaluated at each construction, so the strings are looked up again each
 * time a subclass is built without explicit values.
 */
package app.payto

import app.auth.StringUtils
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds

/**
 * Texts and resource ids for an agreement message; each subclass supplies its own default texts.
 */
sealed class AgreementTemplate(
        val title: String? = null,
        val subtitle: String? = null,
        val limit: Int = StringIds.P0,
        val label: String? = null,
        val minValue: Int = DrawableIds.d8,
        val maxValue: Int = StringIds.j0,
        val hint: String? = StringUtils.getString(ResourceIds.Gn),
) {
    /**
     * The parameter names do not match the fields: firstArg becomes title and substring becomes
     * label. Subtitle is null, and limit, minValue and maxValue keep the base defaults.
     */
    class TitleOnlySpec(
            firstArg: String = StringUtils.getString(ResourceIds.En),
            substring: String = StringUtils.getString(ResourceIds.Fn),
    ) : AgreementTemplate(title = firstArg, subtitle = null, label = substring)

    /**
     * secondArg becomes subtitle and fourthArg becomes label, with title null. The numeric fields
     * keep the base defaults.
     */
    class NameOnlySpec(
            secondArg: String = StringUtils.getString(ResourceIds.An),
            fourthArg: String = StringUtils.getString(ResourceIds.Dn),
    ) : AgreementTemplate(title = null, subtitle = secondArg, label = fourthArg)

    /**
     * The hint parameter is stored as label, not in the base hint field, which keeps its
     * ResourceIds.Gn default.
     */
    class HintSpec(
            title: String = StringUtils.getString(ResourceIds.Nn),
            hint: String = StringUtils.getString(ResourceIds.On),
    ) : AgreementTemplate(title = title, subtitle = null, label = hint)

    /**
     * Same shape as HintSpec: a title plus a label, subtitle null, and the numeric fields at the
     * base defaults.
     */
    class LabelSpec(
            title: String = StringUtils.getString(ResourceIds.Bn),
            label: String = StringUtils.getString(ResourceIds.Cn),
    ) : AgreementTemplate(title = title, subtitle = null, label = label)

    /**
     * Its hint argument also goes to label. minValue and maxValue default to DrawableIds.e and
     * StringIds.i0 instead of the base DrawableIds.d8 and StringIds.j0, while limit stays
     * StringIds.P0.
     */
    class RangeSpec(
            title: String = StringUtils.getString(ResourceIds.Rn),
            subtitle: String = StringUtils.getString(ResourceIds.Qn),
            hint: String = StringUtils.getString(ResourceIds.Sn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Uses the same numeric defaults as RangeSpec, but subtitle is always null and cannot be set
     * by callers.
     */
    class AmountSpec(
            title: String = StringUtils.getString(ResourceIds.Kn),
            hint: String = StringUtils.getString(ResourceIds.Ln),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = null,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Shares its title and hint defaults (Un, Vn) with ExtendedRangeSpec and ExtendedCycleSpec.
     * Unlike those two, it keeps the base limit.
     */
    class LimitSpec(
            title: String = StringUtils.getString(ResourceIds.Un),
            subtitle: String = StringUtils.getString(ResourceIds.Tn),
            hint: String = StringUtils.getString(ResourceIds.Vn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * One of only two subclasses that override limit, defaulting it to StringIds.N1 rather than
     * StringIds.P0.
     */
    class ExtendedRangeSpec(
            title: String = StringUtils.getString(ResourceIds.Un),
            subtitle: String = StringUtils.getString(ResourceIds.Mn),
            limit: Int = StringIds.N1,
            hint: String = StringUtils.getString(ResourceIds.Vn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            limit = limit,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Shares its title and hint defaults with AmountSpec, and also adds a settable subtitle.
     */
    class FixedAmountSpec(
            title: String = StringUtils.getString(ResourceIds.Kn),
            subtitle: String = StringUtils.getString(ResourceIds.Pn),
            hint: String = StringUtils.getString(ResourceIds.Ln),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Standard five-parameter form: title, subtitle, hint stored as label, and the DrawableIds.e
     * and StringIds.i0 pair for minValue and maxValue.
     */
    class ReferenceSpec(
            title: String = StringUtils.getString(ResourceIds.Xn),
            subtitle: String = StringUtils.getString(ResourceIds.Wn),
            hint: String = StringUtils.getString(ResourceIds.Yn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Same five-parameter form as ReferenceSpec; only the three string defaults differ.
     */
    class DurationSpec(
            title: String = StringUtils.getString(ResourceIds.ao),
            subtitle: String = StringUtils.getString(ResourceIds.Zn),
            hint: String = StringUtils.getString(ResourceIds.bo),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Same five-parameter form again, with its own title, subtitle and hint strings.
     */
    class FrequencySpec(
            title: String = StringUtils.getString(ResourceIds.In),
            subtitle: String = StringUtils.getString(ResourceIds.Hn),
            hint: String = StringUtils.getString(ResourceIds.Jn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Reuses RangeSpec's title and hint defaults (Rn, Sn) and differs from it only in the subtitle
     * default.
     */
    class CycleSpec(
            title: String = StringUtils.getString(ResourceIds.Rn),
            subtitle: String = StringUtils.getString(ResourceIds.co),
            hint: String = StringUtils.getString(ResourceIds.Sn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * The second subclass that overrides limit with StringIds.N1. Only its subtitle default
     * differs from ExtendedRangeSpec.
     */
    class ExtendedCycleSpec(
            title: String = StringUtils.getString(ResourceIds.Un),
            subtitle: String = StringUtils.getString(ResourceIds.eo),
            limit: Int = StringIds.N1,
            hint: String = StringUtils.getString(ResourceIds.Vn),
            minValue: Int = DrawableIds.e,
            maxValue: Int = StringIds.i0,
    ) : AgreementTemplate(
            title = title,
            subtitle = subtitle,
            limit = limit,
            label = hint,
            minValue = minValue,
            maxValue = maxValue
    )

    /**
     * Two-text form with subtitle null and every numeric field at the base defaults; hint is again
     * stored as label.
     */
    class PayerSpec(
            title: String = StringUtils.getString(ResourceIds.yn),
            hint: String = StringUtils.getString(ResourceIds.zn),
    ) : AgreementTemplate(title = title, subtitle = null, label = hint)

    /**
     * Title plus label only; subtitle is null and the numeric fields keep the base defaults.
     */
    class PayeeSpec(
            title: String = StringUtils.getString(ResourceIds.lo),
            label: String = StringUtils.getString(ResourceIds.mo),
    ) : AgreementTemplate(title = title, subtitle = null, label = label)

    /**
     * The reverse of the title-only forms: title is null, and the text goes to subtitle and label.
     */
    class ReviewerSpec(
            subtitle: String = StringUtils.getString(ResourceIds.ho),
            label: String = StringUtils.getString(ResourceIds.ko),
    ) : AgreementTemplate(title = null, subtitle = subtitle, label = label)

    /**
     * Title plus label with a null subtitle, the same layout as PayeeSpec.
     */
    class ApproverSpec(
            title: String = StringUtils.getString(ResourceIds.jo),
            label: String = StringUtils.getString(ResourceIds.io),
    ) : AgreementTemplate(title = title, subtitle = null, label = label)

    /**
     * Title plus label with a null subtitle; like the other two-text forms, it leaves limit,
     * minValue, maxValue and hint at the base defaults.
     */
    class CancellerSpec(
            title: String = StringUtils.getString(ResourceIds.fo),
            label: String = StringUtils.getString(ResourceIds.go),
    ) : AgreementTemplate(title = title, subtitle = null, label = label)
}
