package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {

    companion object {
        // Calls directly when already inside an open transaction; otherwise switches to the
        // current transaction dispatcher, or to the database's transaction or query dispatcher.
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, transactionFlag: Boolean, callable: Callable<R>): R {
            // When this thread is already inside an open transaction, the call runs in place and
            // is not dispatched.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }

            // An enclosing transaction's dispatcher takes priority over transactionFlag.
            val transactionContext = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                ?: if (transactionFlag) db.transactionDispatcher else db.queryDispatcher

            return withContext(transactionContext) {
                callable.call()
            }
        }
    }
}
