/*
 * Receives the answer to a confirm question, with one method for each answer.
 */
package com.obrodor.moy2;

/**
 * The answer to a yes/no question asked through Communicator.confirm.
 */
public interface ConfirmInterface {
	void yes();

	void no();
}
