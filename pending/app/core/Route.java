/*
 * Immutable value of an I2, a Proxy and a socket address. equals and hashCode cover all three
 * fields, while toString shows only the socket address.
 */
package app.core;

import java.net.InetSocketAddress;
import java.net.Proxy;

import app.core.I2;
import kotlin.jvm.internal.Intrinsics;

public final class Route
{
	public final I2 address;
	public final Proxy       proxy;

	public final InetSocketAddress           socketAddress;

	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof Route)
		{
			Route route = (Route) o;

			if (Intrinsics.areEqual(route.address, this.address) && Intrinsics.areEqual(route.proxy, this.proxy) && Intrinsics.areEqual(route.socketAddress, this.socketAddress))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Uses the usual 31-multiplier scheme seeded with 17 (17 * 31 = 527). It calls hashCode on
		// all three fields, so each must be non-null.
		return ((((this.address.hashCode() + 527) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode();
	}

	@Override
	public final String toString()
	{
		return "Route{" + this.socketAddress + "}";
	}

	public Route(I2 address, Proxy proxy, InetSocketAddress socketAddress)
	{
		Intrinsics.checkNotNullParameter(socketAddress, "socketAddress");
		this.address = address;
		this.proxy = proxy;
		this.socketAddress = socketAddress;
	}
}
