// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtStock {

    private LtStock() {
    }

    static void register(StandInServer server) {
    }
}
