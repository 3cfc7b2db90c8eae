/*
 * Tests SyncSocket against a raw socket peer p: each test writes lines from p, calls one
 * SyncSocket method, then checks what p reads back.
 */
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
		// A five-second read timeout makes a missing reply fail the test instead of blocking it.
		p.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		out = new PrintWriter(p.getOutputStream(), true);
	}

	@After
	public void close() throws IOException {
		p.close();
		ss.close();
	}

	@Test
	public void sendReadsUpToItsEcho() throws IOException {
		// One println sends two lines, x and then a, before c acts.
		out.println("x\na");
		c.send("a");
		assertEquals("a", in.readLine());
	}

	@Test
	public void receiveDropsOtherLinesThenEchoes() throws IOException {
		out.println("x\na");
		c.receive("a");
		assertEquals("a", in.readLine());
	}

	@Test
	public void receiveAnyEchoesAndReturnsTheMatch() throws IOException {
		out.println("x\nb");
		assertEquals("b", c.receive(List.of("a", "b")));
		assertEquals("b", in.readLine());
	}

	@Test
	public void eachThrowsAtEndOfStream() throws IOException {
		// Closing the peer makes c hit end of stream on its next read.
		p.close();
		assertThrows(EOFException.class, () -> c.receive("a"));
		assertThrows(EOFException.class, () -> c.receive(List.of("a")));
		assertThrows(EOFException.class, () -> c.send("a"));
	}

	@Test
	public void closeEndsTheConnection() throws IOException {
		c.close();
		// A null from readLine means p saw the stream end.
		assertNull(in.readLine());
	}
}
