// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtQuality {

    private LtQuality() {
    }

    static void register(StandInServer server) {
    }
}
