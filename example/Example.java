/*
 * Runs both ends of a line-based handshake in one process, so each receive must meet a matching
 * send from the other side.
 */
import java.net.ServerSocket;
import java.util.List;
import net.SyncSocket;

//Both peers in one process: A accepts, B connects by host and port
public class Example {
	public static void main(String[] args) throws Exception {
		// Port 0 asks for any free port, which B reads back through getLocalPort.
		ServerSocket ss = new ServerSocket(0);
		new Thread(() -> {
			try {
				SyncSocket a = new SyncSocket(ss.accept());
				a.receive("hello");
				System.out.println("A got hello");
				a.send("ready");
				System.out.println("A got " + a.receive(List.of("go", "stop")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		SyncSocket b = new SyncSocket("localhost", ss.getLocalPort());
		b.send("hello");
		b.receive("ready");
		System.out.println("B got ready");
		b.send("go");
	}
}
