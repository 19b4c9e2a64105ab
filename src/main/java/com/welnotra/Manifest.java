/*
 * Empty final class that declares no fields, methods or constructor.
 */
package com.welnotra;

public final class Manifest {
}
