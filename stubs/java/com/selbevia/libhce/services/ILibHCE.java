// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.services;

/** What the library's client offers; HceClient implements it. */
public interface ILibHCE {
    void startIntent();
}
