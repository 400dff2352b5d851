package config

import app.data.FeatureToggles

/** The settings that services and views take as their config provider: [FeatureToggles]. */
typealias ConfigProvider = FeatureToggles
