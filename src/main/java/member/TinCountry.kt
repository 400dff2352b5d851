package member

import json.JsonName

data class TinCountry(
    @JsonName("Code")
    val code: String,

    @JsonName("Name")
    val name: String
)
