/*
 * Runs shell commands in one sh process, or su when root is asked for. It writes each command as a
 * line to the shell's stdin, followed by exit. It can then read all of stdout and stderr before
 * waiting for the exit status. executeCommand wraps a single command with output capture on.
 * CommandResult keeps only the standard output text.
 */
package com.melnovio.cleaner.permission;

import com.melnovio.cleaner.util.IoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class ShellCommand {
    public static class CommandResult {

        public String output;

        public CommandResult(int exitCode, String output, String errMsg) {
            this.output = output;
        }
    }

    public static CommandResult executeCommand(String command, boolean runAsRoot) {
        return executeCommands(new String[]{command}, runAsRoot, true);
    }

    public static CommandResult executeCommands(String[] commands, boolean runAsRoot, boolean needResultMsg) {
        int result = -1;
        // Null or empty input starts no process and yields a result whose output is null.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        DataOutputStream dos = null;
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            process = Runtime.getRuntime().exec(runAsRoot ? "su" : "sh");
            dos = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped. Each other command is flushed as its own line, so the
                // shell can run it before the next one arrives.
                if (command == null) continue;
                dos.write(command.getBytes());
                dos.writeBytes("\n");
                dos.flush();
            }
            // The trailing exit ends the shell after the last command, which lets readLine reach
            // end of stream and waitFor return.
            dos.writeBytes("exit\n");
            dos.flush();
            if (needResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                // Each line keeps its line break. The output stays null when needResultMsg is false
                // or an exception occurs before reading.
                String s;
                while ((s = successResult.readLine()) != null) successMsg.append(s).append('\n');
                while ((s = errorResult.readLine()) != null) errorMsg.append(s).append('\n');
            }
            // Waited for after the output is read, so a shell filling its pipe cannot block.
            result = process.waitFor();
        } catch (Exception e) {
            // Any failure, such as su being absent, is printed. The result is still built from
            // whatever output was gathered so far.
            e.printStackTrace();
        } finally {
            // On every path the streams are closed and the process destroyed, including after an
            // exception partway through reading.
            IoUtils.closeQuietly(dos);
            IoUtils.closeQuietly(successResult);
            IoUtils.closeQuietly(errorResult);
            if (process != null) process.destroy();
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }
}
