// Stand-in server (not the product's server): see StandInServer.
package standin;

final class LtLiuZhou {

    private LtLiuZhou() {
    }

    static void register(StandInServer server) {
    }
}
