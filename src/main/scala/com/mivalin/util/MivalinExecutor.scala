/*
 * Runs a caller's function against a session opened from the supplied factory, and closes that
 * session whether the function succeeds or fails. executeSQL rethrows any Exception wrapped in a
 * RuntimeException carrying the message, while tryExecuteSQL returns the same wrapper as a
 * Failure.
 */
package com.mivalin.util

import com.mivalin.{Session, SessionFactory}

import scala.util.{Failure, Success, Try}

trait MivalinExecutor {
  def sessionFactory: SessionFactory

  def executeSQL[A](errorMessage: String = "Unexpected Error: ", executor: Session => A): A = {
    // A null errorMessage falls back to the default text.
    val message = Option(errorMessage)
    val session = sessionFactory.create
    try
      executor(session)
    catch {
      case e: Exception =>
        throw new RuntimeException(message.getOrElse("Unexpected Error: "), e)
    } finally {
      if (session != null) session.close
    }
  }

  def tryExecuteSQL[A](errorMessage: String = "Unexpected Error: ", executor: Session => A): Try[A] = {
    val message = Option(errorMessage)
    val session = sessionFactory.create
    try
      Success(executor(session))
    catch {
      case e: Exception =>
        Failure(new RuntimeException(message.getOrElse("Unexpected Error: "), e))
    } finally {
      if (session != null) session.close
    }
  }
}
