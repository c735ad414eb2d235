// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtPdi {

    private LtPdi() {
    }

    static void register(StandInServer server) {
    }
}
