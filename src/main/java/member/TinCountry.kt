package member

import com.google.gson.annotations.SerializedName as JsonName

data class TinCountry(
    @JsonName("Code")
    val code: String,

    @JsonName("Name")
    val name: String
)
