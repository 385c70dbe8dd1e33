/*
 * Stand-in for the FTDI D2XX driver library (libftd2xx.so) used by the tests and the device
 * simulator (stubs/java/stubs/device). It reports one device whose COM port number is taken from
 * the environment variable FTDI_STUB_COM (default 7), so that the program's port search
 * (D2XX.getComPortNumbers) picks the simulator's /dev/ttyUSB<N> link.
 * Only the four functions the program calls exist; the handle is a 32-bit int as in D2XX.java.
 * Build: gcc -shared -fPIC -o libftd2xx.so ftd2xx.c
 */
#include <stdlib.h>

#define FT_OK 0
#define FT_INVALID_HANDLE 1
#define FT_DEVICE_NOT_FOUND 2

static int opened = 0;

int FT_CreateDeviceInfoList(int *count) {
    *count = 1;
    return FT_OK;
}

int FT_Open(int index, int *handle) {
    if (index != 0) return FT_DEVICE_NOT_FOUND;
    opened = 1;
    *handle = 1;
    return FT_OK;
}

int FT_GetComPortNumber(int handle, int *com) {
    const char *s = getenv("FTDI_STUB_COM");
    if (handle != 1 || !opened) return FT_INVALID_HANDLE;
    *com = (s && *s) ? atoi(s) : 7;
    return FT_OK;
}

int FT_Close(int handle) {
    if (handle != 1 || !opened) return FT_INVALID_HANDLE;
    opened = 0;
    return FT_OK;
}
