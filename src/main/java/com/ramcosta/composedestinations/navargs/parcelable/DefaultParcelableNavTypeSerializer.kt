package com.ramcosta.composedestinations.navargs.parcelable

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.base64ToByteArray
import com.ramcosta.composedestinations.navargs.utils.toBase64Str
import java.lang.reflect.Modifier

// this class is intended to decode or encode route(parametrized by params of type Parcelable interface) to String
class DefaultParcelableNavTypeSerializer(
    private val jClass: Class<out Parcelable>
) : DestinationsNavTypeSerializer<Parcelable> {

    // Decode route string (through creator of provided class) to final Parcelable
    override fun fromRouteString(routeStr: String): Parcelable {
        // The route has the form "className@data". Anything other than exactly one '@' is
        // rejected.
        val (paramClass, paramData) = routeStr.split("@").let {
            if (it.size != 2) throw IllegalArgumentException("Impossible to get Parcelable from $routeStr") else Pair(it[0], it[1])
        }
        // return the parcelable to be decoded as param passed to route
        return paramData.c(
                if (jClass.f())
                    jClass.parcelableCreator
                else paramClass.g().parcelableCreator
        )
    }

    // Encode the parcelable data of param type Parcelable into String
    override fun toRouteString(value: Parcelable): String = "${value::class.java.name}@${value.h()}"

    @Suppress("UNCHECKED_CAST")
    private fun String.g(): Class<out Parcelable> = Class.forName(this) as Class<out Parcelable>

    /**
     * The marshalled bytes are taken before recycle, which returns the Parcel to the pool.
     */
    private fun Parcelable.h(): String {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        val out = parcel.marshall()
        parcel.recycle()
        return out.toBase64Str()
    }

    private fun <T> String.c(creator: Parcelable.Creator<T>): T {
        val parcel =  base64ToByteArray().j()
        val parcelable = creator.createFromParcel(parcel)
        parcel.recycle()
        return parcelable
    }

    @Suppress("UNCHECKED_CAST")
    private val <T> Class<T>.parcelableCreator: Parcelable.Creator<T>
        get() {
            try {
                // CREATOR is a static field, so get takes a null receiver.
                return (getField("CREATOR").get(null)) as Parcelable.Creator<T>
            } catch (throwable: Exception) {
                // An Exception is kept as the cause. Other Throwables keep only their message.
                throw BadParcelableException(throwable)
            } catch (throwable: Throwable) {
                throw BadParcelableException(throwable.message)
            }
        }

    /**
     * A final, non-interface class cannot have subclasses, so its own CREATOR is used and the
     * class name in the route is ignored.
     */
    private fun Class<out Parcelable>.f(): Boolean = !this.isInterface && Modifier.isFinal(this.modifiers)

    private fun ByteArray.j() = Parcel.obtain().run {
        unmarshall(this@j, 0, this@j.size)
        // unmarshall leaves the position at the end. Without rewinding, createFromParcel would
        // read past the data.
        setDataPosition(0)
        this
    }
}
