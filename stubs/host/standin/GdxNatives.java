/*
 * Marks the tests that run libGDX, whose natives 0.9.9 has for x86-64 only: on an aarch64
 * machine the build leaves them out (the pom's aarch64 profile).
 */
package standin;

public interface GdxNatives {
}
