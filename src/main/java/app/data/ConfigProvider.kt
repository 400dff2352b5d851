package app.data

/** The settings that presenters take as their config provider: [FeatureToggles]. */
typealias ConfigProvider = FeatureToggles
