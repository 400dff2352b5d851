package markers

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * The first type adapter factory of the backend's Gson (ServiceBuilder.gson()), registered ahead
 * of the payee subtypes.
 *
 * It would serve generated value types; the app's models are plain classes that Gson reads by
 * reflection, so it hands every type on to the factories after it.
 */
class MarkerTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = null
}
