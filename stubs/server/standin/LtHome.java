// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtHome {

    private LtHome() {
    }

    static void register(StandInServer server) {
    }
}
