/*
 * dummy prints a fixed line; equals always throws ArithmeticException from 1/0.
 */
package unnamed;

class Hack {
    public void dummy() {
        System.out.println("Hack KEmulator (Disable memory view)");
    }
    @Override
    public boolean equals(Object o) {
        System.out.println(1/0);
        return false;
    }
}
