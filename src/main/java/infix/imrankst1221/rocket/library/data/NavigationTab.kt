/*
 * Holds one Gson-deserialized navigation tab as a name and URL pair.
 */
package infix.imrankst1221.rocket.library.data

import com.google.gson.annotations.SerializedName

data class NavigationTab(

    @SerializedName("tab")
    val name: String = "",

    @SerializedName("url")
    val url: String = ""
)
