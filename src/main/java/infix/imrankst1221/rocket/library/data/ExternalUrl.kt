/*
 * Holds one Gson-deserialized entry pairing a dropdown menu type with its URL.
 */
package infix.imrankst1221.rocket.library.data

import com.google.gson.annotations.SerializedName

data class ExternalUrl(
    @SerializedName("dropdown_menu")
    val urlType: String = "",

    @SerializedName("dropdown_url")
    val url: String = ""
)
