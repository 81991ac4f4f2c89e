package com.velrivel.ActivityClasses;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** The tests that reach the stand-in server: it runs for each test. */
public abstract class ServerTestBase extends AppTestBase {

	@Before
	public void startServer() throws Exception {
		StandInServer.start(8080);
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}
}
