package com.valnonix.mobilebankingkit.service;

import oe.a_2;
import oe.b_2;

/**
 * Each constant names a backend the service layer can target. The static lookup field is built
 * once from values().
 */
public enum ApiEnvironment {
    DA_DV3,  PARSE, LOCATION, ENGAGE;

    private static final a_2 lookup = b_2.a(values());

}
