/*
 * Checks that Gson fills NavigationTab and ExternalUrl from the JSON keys they are serialized
 * under.
 */
package infix.imrankst1221.rocket.library.data

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigDataTest {
    private val gson = Gson()

    @Test
    fun readsTabsAndUrlsByTheirSerializedNames() {
        assertEquals(NavigationTab("Home", "https://example.com/"),
            gson.fromJson("""{"tab":"Home","url":"https://example.com/"}""", NavigationTab::class.java))
        assertEquals(ExternalUrl("browser", "https://example.org/"),
            gson.fromJson("""{"dropdown_menu":"browser","dropdown_url":"https://example.org/"}""", ExternalUrl::class.java))
    }

    @Test
    fun absentFieldsAndPropertyNamesLeaveEmptyStrings() {
        // A property name such as "name", or a key belonging to another class such as "url", is
        // not read, so that field stays an empty string instead of null.
        assertEquals(NavigationTab("", "https://example.com/"),
            gson.fromJson("""{"name":"Home","url":"https://example.com/"}""", NavigationTab::class.java))
        assertEquals(ExternalUrl("browser", ""),
            gson.fromJson("""{"dropdown_menu":"browser","url":"https://example.org/"}""", ExternalUrl::class.java))
    }
}
