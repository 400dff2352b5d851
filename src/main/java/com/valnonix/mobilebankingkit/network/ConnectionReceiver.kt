/*
 * Tracks whether the device has a network connection and pushes each change into AppEventStore.
 * register first stores the current state, then listens for changes. On Android N and later it
 * uses a default-network callback; before that it uses the CONNECTIVITY_ACTION broadcast.
 */
package com.valnonix.mobilebankingkit.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import app.state.AppEventStore
import app.util.hasInternetConnection

class ConnectionReceiver(private val context: Context) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkCallback = ConnectivityCallback()
    private val connectivityBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppEventStore
                .setHasNetworkConnection(context.hasInternetConnection())
        }
    }

    fun register() {
        // Seeding the state here means the store holds a value before the first callback or
        // broadcast arrives.
        AppEventStore.setHasNetworkConnection(
            context.hasInternetConnection())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            context.registerReceiver(
                connectivityBroadcastReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    /**
     * The platform throws IllegalArgumentException when unregistering a callback or receiver that
     * was never registered, so each call must follow a register on the same instance.
     */
    fun unregister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } else {
            context.unregisterReceiver(connectivityBroadcastReceiver)
        }
    }

    /**
     * Reports only the default network: onAvailable sets the flag to true and onLost sets it to
     * false, without checking whether the network reaches the internet.
     */
    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppEventStore.setHasNetworkConnection(true)
            super.onAvailable(network)
        }

        override fun onLost(network: Network) {
            AppEventStore.setHasNetworkConnection(false)
            super.onLost(network)
        }
    }

}
