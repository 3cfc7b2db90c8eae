package net;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.List;
import org.junit.*;

public class SyncSocketTest {

	ServerSocket ss;
	SyncSocket c;
	Socket p;
	BufferedReader in;
	PrintWriter out;

	//c connects by host and port; p is the raw peer
	@Before
	public void connect() throws IOException {
		ss = new ServerSocket(0);
		c = new SyncSocket("localhost", ss.getLocalPort());
		p = ss.accept();
		p.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		out = new PrintWriter(p.getOutputStream(), true);
	}

	@After
	public void close() throws IOException {
		p.close();
		ss.close();
	}

	@Test(timeout = 5000)
	public void wrapsAnAcceptedSocket() throws Exception {
		SyncSocket s = new SyncSocket(p);
		new Thread(() -> {
			try {
				s.receive("hi");
			} catch (IOException e) {
			}
		}).start();
		c.send("hi");
	}

	@Test
	public void sendReadsUpToItsEcho() throws IOException {
		out.println("x\na\nb");
		c.send("a");
		assertEquals("a", in.readLine());
		assertEquals("b", c.receive(List.of("a", "b")));
	}

	@Test
	public void receiveDropsOtherLinesThenEchoes() throws IOException {
		out.println("x\na\nb");
		c.receive("a");
		assertEquals("a", in.readLine());
		assertEquals("b", c.receive(List.of("a", "b")));
	}

	@Test
	public void receiveAnyEchoesAndReturnsTheMatch() throws IOException {
		out.println("x\nb");
		assertEquals("b", c.receive(List.of("a", "b")));
		assertEquals("b", in.readLine());
	}

	@Test(expected = EOFException.class)
	public void receiveAnyThrowsAtEndOfStream() throws IOException {
		p.close();
		c.receive(List.of("a"));
	}
}
